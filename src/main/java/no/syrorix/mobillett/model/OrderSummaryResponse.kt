/*
 * Models an order's price breakdown as read from JSON through Gson key mappings, and builds two
 * local versions without a server: one that prices each ticket selection and totals them, and one
 * that carries only a given amount. Ticket lines, discounts and fees all expose a name and an
 * amount through the shared OrderElement contract, so they can be listed the same way.
 */
package no.syrorix.mobillett.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import no.syrorix.android.restserviceutils.resource.Resource

data class OrderSummaryResponse(
    @SerializedName("elements") val elements: List<TicketTypeElement>,
    @SerializedName("discounts") val discounts: List<DiscountOrFeeElement>,
    @SerializedName("fees") val fees: List<DiscountOrFeeElement>,
    @SerializedName("disclaimer") val disclaimer: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("hasActiveTickets") val hasActiveTickets: Boolean?,
    @SerializedName("paymentMethodWarning") val paymentMethodWarning: PaymentMethodWarning?
) : Resource() {

    data class TicketTypeElement(
        @SerializedName("name") override val name: String,
        @SerializedName("amount") override val amount: Double,
        @SerializedName("quantity") val quantity: Int
    ) : OrderElement, Serializable

    data class DiscountOrFeeElement(
        @SerializedName("name") override val name: String,
        @SerializedName("amount") override val amount: Double
    ) : OrderElement, Serializable

    data class PaymentMethodWarning(
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("purchaseBlocked") val purchaseBlocked: Boolean
    ) : Serializable

    interface OrderElement {
        val name: String
        val amount: Double
    }

    companion object {
        /**
         * Each selection becomes one line priced at unit price times quantity, and the running sum
         * becomes the order total; for example, selections of 30.0 x 2 and 45.0 x 1 give lines of
         * 60.0 and 45.0 and a total of 105.0. Discounts and fees stay empty, and the active-ticket
         * flag and payment warning are left null.
         */
        fun getOfflineInstance(ticketTypeCategory: TicketTypeCategory, selections: List<TicketTypeSelection>): OrderSummaryResponse {
            val elements = mutableListOf<TicketTypeElement>()
            var amountSum = 0.0
            for (selection in selections) {
                val amount = (selection.ticketType.price * selection.amount)
                elements.add(TicketTypeElement(selection.ticketType.name, amount, selection.amount))
                amountSum += amount
            }
            return OrderSummaryResponse(elements,
                emptyList(),
                emptyList(),
                if (TextUtils.isEmpty(ticketTypeCategory.purchaseDisclaimer)) "" else ticketTypeCategory.purchaseDisclaimer,
                amountSum,
                null,
                null)
        }

        fun getRefillInstance(amount: Double): OrderSummaryResponse {
            return OrderSummaryResponse(emptyList(), emptyList(), emptyList(), "", amount, null, null)
        }
    }

}
