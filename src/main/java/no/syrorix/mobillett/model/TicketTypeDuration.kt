/*
 * Describes a ticket duration read from JSON, ordered by its length in seconds and shown as a
 * localized unit label. The label is a plural resource chosen by the preferred unit and quantity,
 * and the accessibility text puts a duration heading and the quantity in front of it.
 */
package no.syrorix.mobillett.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.R

data class TicketTypeDuration(

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("localizedName")
        private val name: String? = null,

        @SerializedName("duration")
        var durationInSeconds: Int = 0,

        @SerializedName("preferredUnit")
        private val preferredUnit: DurationUnit? = null,

        @SerializedName("preferredUnitQuantity")
        val durationQuantity: Int = 0) : Resource() {

    /**
     * Shorter durations sort first, so 3600 sorts before 86400.
     */
    override fun getSortOrder(): Int {
        return durationInSeconds
    }

    fun getDurationLabel(context: Context): String {
        // A null or unlisted unit gives an empty label, so the accessibility text then ends with
        // the bare quantity.
        return when (preferredUnit) {
            DurationUnit.MINUTE -> context.resources.getQuantityString(R.plurals.minutes_plurals, durationQuantity)
            DurationUnit.HOUR -> context.resources.getQuantityString(R.plurals.hours_plurals, durationQuantity)
            DurationUnit.DAY -> context.resources.getQuantityString(R.plurals.days_plurals, durationQuantity)
            DurationUnit.MONTH -> context.resources.getQuantityString(R.plurals.months_plurals, durationQuantity)
            else -> ""
        }
    }

    fun getAccessibilityString(context: Context): String {
        return context.getString(R.string.duration) + ": " + durationQuantity + " " + getDurationLabel(context)
    }
}
