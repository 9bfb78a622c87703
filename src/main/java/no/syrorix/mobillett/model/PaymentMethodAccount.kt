/*
 * Describes an account payment method read from JSON, with its balance and the allowed refill
 * amounts and limits. It exposes the private id through the PaymentMethod interface.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.interfaces.PaymentMethod

data class PaymentMethodAccount(
    @SerializedName("paymentMethodId") private val paymentMethodId: String?,
    @SerializedName("name") val name: String,
    @SerializedName("balance") val balance: Double,
    @SerializedName("isRefillAllowed") val isRefillAllowed: Boolean,
    @SerializedName("refillAmounts") val refillAmounts: List<Int>,
    @SerializedName("refillCustomAmountMaximum") val refillMax: Int,
    @SerializedName("refillCustomAmountMinimum") val refillMin: Int,
    @SerializedName("refillAccountMaximumBalance") val balanceMax: Int
) : Resource(), PaymentMethod {
    /**
     * The backing field is private, so the interface getter is the only way to read the id.
     */
    override fun getPaymentMethodId(): String? = paymentMethodId
}
