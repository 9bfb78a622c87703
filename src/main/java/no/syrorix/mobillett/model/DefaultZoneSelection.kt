package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The zones a zone model starts out with, before the user picks any.
 */
data class DefaultZoneSelection(@SerializedName("from") val fromZone: Zone? = null,
                                @SerializedName("to") val toZone: Zone? = null) : Serializable {

    fun asZoneSelection(zoneModel: ZoneModel): ZoneSelection {
        val selection = ZoneSelection(zoneModel.type)
        selection.fromZone = fromZone
        selection.toZone = toZone
        return selection
    }
}
