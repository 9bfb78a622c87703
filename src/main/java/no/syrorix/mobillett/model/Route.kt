/*
 * Describes one route as lists of origin and destination items plus a sortOrder, read by field
 * name.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Route(
        @SerializedName("from") val from: List<RouteItem>,
        @SerializedName("to") val to: List<RouteItem>,
        @SerializedName("sortOrder") val sortOrder: Int) : Serializable
