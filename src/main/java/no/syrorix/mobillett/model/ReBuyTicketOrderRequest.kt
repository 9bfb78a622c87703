/*
 * Builds the request body for buying a ticket again, with Gson JSON keys, picking payment
 * identifiers from the chosen channel's type.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReBuyTicketOrderRequest private constructor(
    @SerializedName("paymentChannelId")
    private val paymentChannelId: String,
    @SerializedName("cardId")
    private val cardId: String? = null,
    @SerializedName("paymentMethodId")
    private val paymentMethodId: String? = null,
    @SerializedName("externalAppPaymentCallbackUrl")
    var externalAppPaymentCallbackUrl: String?
) : Serializable {
    /**
     * cardId gets paymentMethodId only when the channel type is CREDITCARD and is null otherwise;
     * paymentMethodId passes through unchanged, and the callback URL starts as null.
     */
    constructor(
        paymentChannel: PaymentChannel,
        paymentMethodId: String?
    ) : this(
        paymentChannel.id,
        if (paymentChannel.type == PaymentChannelType.CREDITCARD) paymentMethodId else null,
        paymentMethodId,
        null
    )
}
