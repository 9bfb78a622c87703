/*
 * Order line pairing a type id with a quantity; Gson still writes its private fields, since it
 * reads them by reflection.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TicketOrderRequestElement(
        @SerializedName("typeId") private val typeId: String,
        @SerializedName("quantity") private val quantity: Int
) : Serializable
