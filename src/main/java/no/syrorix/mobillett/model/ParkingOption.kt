/*
 * Holds one parking choice read from JSON: its ticket id, an optional title and description, and
 * the most cars allowed.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import no.syrorix.android.restserviceutils.resource.Resource

data class ParkingOption(
    @SerializedName("ticketId") var ticketId: Int,
    @SerializedName("title") var title: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("maxNumCars") var maxNumberOfCars: Int

) : Resource()
