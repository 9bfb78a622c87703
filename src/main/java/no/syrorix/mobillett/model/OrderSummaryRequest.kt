package no.syrorix.mobillett.model

import java.io.Serializable

/**
 * Data class for sending data to the API in order to get an orderSummary
 */
data class OrderSummaryRequest(
        val paymentChannelId: String,
        val paymentMethodId: String?,
        val fromId: String?,
        val toId: String?,
        val operatorId: String,
        val elements: List<OrderElement>,
        val isRoundTrip: Boolean): Serializable {

    /**
     * One line of the order: a quantity of one ticket type. It must be Serializable because the
     * enclosing request holds a list of these.
     */
    data class OrderElement(
            val typeId: String,
            val quantity: Int) : Serializable
}
