/*
 * Names a concrete ResourceCollection of MenuPoint, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_Menu : ResourceCollection<MenuPoint>()
