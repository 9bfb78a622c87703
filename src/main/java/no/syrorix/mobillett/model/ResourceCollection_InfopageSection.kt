/*
 * Names a concrete ResourceCollection of InfopageSection, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_InfopageSection : ResourceCollection<InfopageSection>()
