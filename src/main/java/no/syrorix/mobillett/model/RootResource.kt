/*
 * Holds the server's root response, mapped from JSON by serialized name, and answers text lookups
 * and feature checks from it.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlin.ReplaceWith
import no.syrorix.android.restserviceutils.resource.Resource

data class RootResource(
    @SerializedName("serverTime") val serverTime: Date? = null,
    @SerializedName("forceUpdate") val forceUpdate: ForceUpdate? = null,
    @SerializedName("parkingTermsVersion") val parkingTermsVersion: Int = 0,
    @SerializedName("texts") private val appTexts: List<AppText>? = null,
    @SerializedName("parkingEnabled")
    @Deprecated(
        message = "Deprecated 24.04.2024, version 5.22",
        replaceWith = ReplaceWith("isFeatureEnabled")
    )
    val parkingEnabled: Boolean? = false,
    @SerializedName("ratingEnabled")
    @Deprecated(
        message = "Deprecated 24.04.2024, version 5.22",
        replaceWith = ReplaceWith("isFeatureEnabled")
    )
    val isRatingEnabled: Boolean? = false,
    @SerializedName("enabledFeatures") val enabledFeatures: List<Feature> = emptyList()
) : Resource() {

    /**
     * Matches keys ignoring case and takes the first hit; with no texts or no match it returns the
     * key in angle brackets, so key "help" gives "<help>" and a null key gives "<null>".
     */
    fun getText(key: String?): String {
        return appTexts
            ?.firstOrNull { it -> it.key.equals(key, true) }
            ?.text
            ?: "<$key>"
    }

    fun isFeatureEnabled(feature: Feature): Boolean {
        // Parking and rating count as on if their legacy flag is true or the list names them; a
        // null flag is off, and other features use the list alone.
        return when (feature) {
            Feature.PARKING -> parkingEnabled == true || enabledFeatures.contains(Feature.PARKING)
            Feature.RATING -> isRatingEnabled == true || enabledFeatures.contains(Feature.RATING)
            else -> enabledFeatures.contains(feature)
        }
    }
}
