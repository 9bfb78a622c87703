package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

/**
 * A concrete subclass keeps ParkingTicket as the element type at runtime, despite erasure.
 */
class ResourceCollection_ParkingTicket : ResourceCollection<ParkingTicket>()
