/*
 * Names a concrete ResourceCollection of SubUser, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_SubUser : ResourceCollection<SubUser>()
