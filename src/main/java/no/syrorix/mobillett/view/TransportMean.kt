/*
 * A Gson-mapped, serializable transport type with a display name, an optional icon URL and an
 * optional sort order.
 */
package no.syrorix.mobillett.view

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransportMean(
        @SerializedName("name")
        val name: String,
        @SerializedName("iconUrl")
        val iconUrl: String?,
        @SerializedName("sortOrder")
        val sortOrder: String?) : Serializable
