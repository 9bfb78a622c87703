/*
 * Names a concrete ResourceCollection of CountryCode, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_CountryCode : ResourceCollection<CountryCode>()
