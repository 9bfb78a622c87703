package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A text from the server, looked up by key in RootResource.getText.
 */
data class AppText(@SerializedName("key") val key: String? = null,
                   @SerializedName("text") val text: String? = null) : Serializable
