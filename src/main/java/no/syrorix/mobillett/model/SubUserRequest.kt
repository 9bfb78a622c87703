/*
 * Builds a sub-user request from country code, mobile number and a name that defaults to empty;
 * all fields are private and serialized by name.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubUserRequest(
    @SerializedName("countryCode") private val countryCode: Int,
    @SerializedName("mobileNumber") private val mobileNumber: Int,
    @SerializedName("name") private val name: String = ""
) : Serializable
