/*
 * Names a concrete ResourceCollection of DeleteWarning, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_DeleteWarning : ResourceCollection<DeleteWarning>()
