/*
 * Holds a parking permit read from JSON and works out, from its validity window and the adjusted
 * current time, how much of the period remains, as a fraction and in whole seconds; both give zero
 * when the end time is missing.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.util.Date

import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.utility.Time

data class ParkingTicket(
    @SerializedName("parkingPermitId") var id: String,
    @SerializedName("name") var name: String? = null,
    @SerializedName("validFromTime") var validFrom: Date? = null,
    @SerializedName("validToTime") var validTo: Date? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("cars") val cars: List<Car>? = null,
) : Resource() {

    var maxNumberOfCars: Int = 0

    // Share of the validity period that is still left, between 0.0 and 1.0
    fun getProgress(): Double {
        if (validFrom != null && validTo != null) {
            val validFrom = validFrom?.time?.div(1000) ?: return 0.0
            val validTo = validTo?.time?.div(1000) ?: return 0.0
            val now = Time.nowAdjusted().time / 1000

            val duration = validTo - validFrom
            val timeRemaining = now - validFrom

            // Elapsed time is clamped to the window, so before the start this gives 1.0 and after
            // the end 0.0; e.g. from 0 to 100 s, at 25 s gives (100 − 25) / 100 = 0.75.
            return (duration - timeRemaining.coerceIn(0, duration)).toDouble().div(duration.toDouble()).coerceIn(0.0, 1.0)
        }

        return 0.0
    }

    val secondsLeft: Int get() {
        val validTo = validTo?.time?.div(1000) ?: 0L
        val now = Time.nowAdjusted().time / 1000

        if (validTo == 0L) {
            return 0
        }

        // An expired ticket reports 0, not a negative count.
        return (validTo - now).coerceAtLeast(0).toInt()
    }
}
