/*
 * Serializable request body that wraps one push token under the JSON key pushToken.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PushTokenRequest(
    @field:SerializedName("pushToken")
    private val pushToken: String
) : Serializable
