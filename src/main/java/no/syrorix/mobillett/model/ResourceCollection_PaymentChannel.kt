/*
 * Holds payment channels plus a default channel and a reset timeout read from JSON keys; @JvmField
 * exposes both as plain Java fields.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_PaymentChannel : ResourceCollection<PaymentChannel>() {

    @JvmField
    @SerializedName("default")
    var defaultPaymentChannel: String? = null

    @JvmField
    @SerializedName("defaultResetTimeout")
    var defaultResetTimeoutInMinutes: Int = 0
}
