/*
 * Gson maps the from, to and distance keys, and the class is Serializable for Java serialization.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ZoneDistance(

        @SerializedName("from")
        val fromZoneId: String,

        @SerializedName("to")
        val toZoneId: String,

        @SerializedName("distance")
        val distance: Int) : Serializable
