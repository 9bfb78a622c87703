/*
 * Order reply built on Resource; ticketId stays null when the JSON lacks it.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import no.syrorix.android.restserviceutils.resource.Resource

data class TicketOrderResponse(
        @SerializedName("ticketId") val ticketId : String? = null
): Resource()
