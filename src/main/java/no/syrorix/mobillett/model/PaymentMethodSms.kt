/*
 * Gson-mapped payment method for SMS that carries a maximum amount. Its private id is exposed only
 * through the PaymentMethod getter.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.interfaces.PaymentMethod

data class PaymentMethodSms(@field:SerializedName("paymentMethodId")
                            private val paymentMethodId: String?,
                            @field:SerializedName("maxAmount")
                            val maxAmount: Int) : Resource(), PaymentMethod {

    /**
     * Passes the nullable deserialized id straight through.
     */
    override fun getPaymentMethodId(): String? {
        return paymentMethodId
    }
}
