/*
 * One point of a route; the id may be null while name must be present, with its own sortOrder.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RouteItem(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String,
        @SerializedName("sortOrder") val sortOrder: Int) : Serializable
