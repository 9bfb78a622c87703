/*
 * Remembers when a review was last requested, in a file named after the class; the value reads as
 * 0 until one has been stored, which marks that no request was recorded.
 */
package no.syrorix.mobillett.prefs

import android.content.Context
import no.syrorix.android.architectureutils.prefs.AbstractPrefs

class ReviewPreferences(ctx: Context) : AbstractPrefs(
    ctx,
    ctx.getSharedPreferences(ReviewPreferences::class.java.simpleName, Context.MODE_PRIVATE)
) {
    var previousReviewRequestTimestamp: Long
        get() = getLongPref(PREF_KEY_PREVIOUS_REVIEW_REQUEST_TIMESTAMP) ?: 0
        set(value) = putLongPref(PREF_KEY_PREVIOUS_REVIEW_REQUEST_TIMESTAMP, value)

    companion object {
        private const val PREF_KEY_PREVIOUS_REVIEW_REQUEST_TIMESTAMP = "previous_review_request_timestamp"
    }
}
