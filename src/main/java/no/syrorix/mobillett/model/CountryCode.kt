package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource

/**
 * A country calling code (without "+") and the country's name.
 */
data class CountryCode(@SerializedName("callCode") val callCode: Int,
                       @SerializedName("countryName") val countryName: String) : Resource() {

    /**
     * The text shown in the country code field, e.g. "+47".
     */
    override fun toString(): String = "+$callCode"

    companion object {
        val norway = CountryCode(47, "Norge")
    }
}
