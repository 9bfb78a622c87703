package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A count down shown on a ticket before it becomes valid, e.g. 90 seconds of "Påstigning tillatt".
 */
data class CountDown(@SerializedName("durationInSeconds") val durationInSeconds: Int,
                     @SerializedName("description") val description: String?) : Serializable
