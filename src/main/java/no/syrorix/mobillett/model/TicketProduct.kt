/*
 * Product entry that both Gson and Java serialization can handle; only iconUrl may be null, while
 * name and type are declared non-null.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TicketProduct (
        @SerializedName("name") val name: String,
        @SerializedName("iconUrl") val iconUrl: String?,
        @SerializedName("type") val type: TicketProductType
) : Serializable
