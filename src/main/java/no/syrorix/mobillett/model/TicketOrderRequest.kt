/*
 * Builds the Gson body of a ticket order, either field by field or, through the secondary
 * constructor, from ticket type selections, a payment channel and a zone selection. Only
 * externalAppPaymentCallbackUrl is a var, so it alone can be set after construction.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TicketOrderRequest(
        @SerializedName("paymentChannelId") val paymentChannelId: String,
        @SerializedName("paymentMethodId") val paymentMethodId: String?,
        @SerializedName("elements") val elements: List<TicketOrderRequestElement> = mutableListOf(),
        @SerializedName("operatorId") val operatorId: String? = null,
        @SerializedName("fromId") val fromId: String? = null,
        @SerializedName("toId") val toId: String? = null,
        @SerializedName("isRoundTrip") val isRoundTrip: Boolean = false,
        @SerializedName("externalAppPaymentCallbackUrl") var externalAppPaymentCallbackUrl: String? = null,
        @SerializedName("cardId") val cardId: String? = null,
        @SerializedName("nameOnTicket") val nameOnTicket: String = ""
) : Serializable {

    /**
     * Maps selection state into order fields, while nameOnTicket keeps its empty default.
     */
    constructor(selection: List<TicketTypeSelection>, paymentChannel: PaymentChannel, paymentMethodId: String?, zoneSelection: ZoneSelection, isRoundTrip: Boolean) : this(
            paymentChannelId = paymentChannel.id,
            paymentMethodId = paymentMethodId,
            elements = selection
                    .filter { it.amount > 0 }
                    .map { TicketOrderRequestElement(
                            typeId = it.ticketType.id,
                            quantity = it.amount) },
            operatorId = try { selection[0].ticketTypeCategory.operatorId } catch (e: Exception) { null },
            fromId = if (zoneSelection.isZoneSelected) zoneSelection.getId(true) else null,
            toId = if (zoneSelection.isZoneSelected) zoneSelection.getId(false) else null,
            isRoundTrip = isRoundTrip,
            cardId = if (paymentChannel.type == PaymentChannelType.CREDITCARD) paymentMethodId else null
    )
}
