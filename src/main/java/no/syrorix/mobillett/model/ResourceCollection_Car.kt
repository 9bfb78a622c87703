/*
 * Names a concrete ResourceCollection of Car, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_Car : ResourceCollection<Car>()
