/*
 * Carries a titled text block and an optional link, mapped from JSON by Gson.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All fields are nullable, so JSON keys that are absent stay null.
 */
data class MoreInfo(
        @SerializedName("title") val title: String?,
        @SerializedName("body") val body: String?,
        @SerializedName("linkTitle") val linkTitle: String?,
        @SerializedName("link") val link: String?) : Serializable
