package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource

/**
 * The credentials a right pin code gives: the number and the password (token) the app sends with
 * every later call.
 */
data class PinCodeVerificationResponse(
    @field:SerializedName("mobileCc")
    var countryCode: String? = null,
    @field:SerializedName("mobileNumber")
    var mobileNumber: String? = null,
    @field:SerializedName("password")
    var password: String? = null
) : Resource()
