/*
 * Names a concrete ResourceCollection of TicketType, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_TicketType : ResourceCollection<TicketType>()
