/*
 * Presents a parent's mobile number and country code through the Phonable contract, with an always
 * empty name and an empty number when none is present.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import no.syrorix.mobillett.interfaces.Phonable

data class ParentUser(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("mobileNumber") private val mobileNumber: String? = null,
    @SerializedName("countryCode") private val countryCode: String? = null
) : Serializable, Phonable {

    override val name: String
        get() = ""

    override val phoneNumber: String
        get() = mobileNumber ?: ""

    override val fullPhoneNumber: String
        get() = "+${countryCode!!.trim { it <= ' ' }} ${phoneNumber.replace(" ", "").trim { it <= ' ' }}"

}
