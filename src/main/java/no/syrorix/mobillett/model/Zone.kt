package no.syrorix.mobillett.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import no.syrorix.android.architectureutils.model.Listable

/**
 * A zone, or a stop (which may lie in a zone), that a trip can start or end in. A stop is known by
 * its stop id, a zone by its zone id.
 */
data class Zone(@SerializedName("type") val type: Type,
                @SerializedName("zoneId") val zoneId: String?,
                @SerializedName("zoneName") val zoneName: String?,
                @SerializedName("stopId") val stopId: String?,
                @SerializedName("stopName") val stopName: String?) : Listable, Serializable {

    enum class Type {
        ZONE,
        STOP
    }

    /**
     * The stop id for a stop, the zone id for a zone.
     */
    val id: String?
        get() = stopId ?: zoneId

    /**
     * The stop name for a stop, the zone name for a zone; "?" when the server gave none.
     */
    val name: String
        get() = (if (type == Type.STOP) stopName else zoneName) ?: "?"

    /**
     * Reachable when the zone, or the stop itself, is among the given ids.
     */
    fun isReachable(reachableIds: List<String>): Boolean =
        (zoneId != null && reachableIds.contains(zoneId)) || (stopId != null && reachableIds.contains(stopId))

    /**
     * Matches the name, and for a stop also the name of its zone, ignoring case.
     */
    fun nameContains(text: String): Boolean =
        name.contains(text.trim(), true) || (type == Type.STOP && zoneName?.contains(text.trim(), true) == true)

    override fun getTitle(context: Context?): String? = name

    /**
     * A stop shows the zone it lies in, if any.
     */
    override fun getSubTitle(context: Context?): String? = if (type == Type.STOP) zoneName else null

    override fun getIconResourceId(context: Context?): Int = 0
}
