/*
 * Serializable request body that sends country code, mobile number and PIN code together. All
 * three fields are private and are used only for serialization.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PinCodeVerification(
    @field:SerializedName("mobileCc")
    private val mobileCC: String,
    @field:SerializedName("mobileNumber")
    private val mobileNumber: String,
    @field:SerializedName("pinCode")
    private val pinCode: String
) : Serializable {
}
