/*
 * Gson-mapped payment method describing a group account with a display name and a sort position.
 * Both the id and the sort order reach callers only through the PaymentMethod overrides.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.interfaces.PaymentMethod

data class PaymentMethodGroupAccount(@field:SerializedName("paymentMethodId")
                                     private val paymentMethodId: String,
                                     @field:SerializedName("name")
                                     val name: String,
                                     @field:SerializedName("sortOrder")
                                     val _sortOrder: Int) : Resource(), PaymentMethod {

    override fun getPaymentMethodId(): String {
        return paymentMethodId
    }

    /**
     * The backing property is named _sortOrder because a property called sortOrder would generate
     * its own getSortOrder() and clash with this override.
     */
    override fun getSortOrder(): Int {
        return _sortOrder
    }
}
