/*
 * Names a concrete ResourceCollection of ContactLink, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_ContactLink : ResourceCollection<ContactLink>()
