/*
 * Names a concrete ResourceCollection of ParkingOption, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_ParkingOption : ResourceCollection<ParkingOption>()
