package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource

/**
 * Used to determine if we should force the user to update the app.
 */
data class ForceUpdate(@SerializedName("text")
                       val text: String? = null,
                       @SerializedName("link")
                       val link: String? = null) : Resource() {
}
