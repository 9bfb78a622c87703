/*
 * Gson-mapped payment method that also carries an app bundle identifier. Its id field is private
 * and is read only through the PaymentMethod override below.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.interfaces.PaymentMethod

data class PaymentMethodExternalApp(@field:SerializedName("paymentMethodId")
                                    private val paymentMethodId: String?,
                                    @field:SerializedName("appBundleId")
                                    var appBundleId: String?) : Resource(), PaymentMethod {


    /**
     * Returns the deserialized id as is, so callers must handle null.
     */
    override fun getPaymentMethodId(): String? {
        return paymentMethodId
    }
}
