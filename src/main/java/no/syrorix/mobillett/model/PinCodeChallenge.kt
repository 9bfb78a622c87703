/*
 * Serializable request body pairing a country code and a mobile number; countryCode is sent as
 * mobileCc.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PinCodeChallenge(
    @field:SerializedName("mobileCc")
    val countryCode: String,
    @field:SerializedName("mobileNumber")
    val mobileNumber: String
) : Serializable
