/*
 * Asks Google Play to show its in-app review prompt at most once a year. It does so only when an
 * activity is given, the application has a root and the RATING feature is enabled.
 */
package no.syrorix.mobillett.utility

import android.app.Activity
import android.content.Context

import com.google.android.play.core.review.ReviewManagerFactory

import no.syrorix.mobillett.model.Feature
import no.syrorix.mobillett.prefs.ReviewPreferences

object RequestReviewUseCase {

    /**
     * 365 days of 86,400,000 milliseconds each.
     */
    private const val MILLISECONDS_IN_A_YEAR = 31_536_000_000

    operator fun invoke(activity: Activity?) {
        if (activity == null) { return }

        val application = (activity.application as MobillettApplication)
        val root = application.root ?: return
        if (!root.isFeatureEnabled(Feature.RATING)) { return }

        val context: Context = activity
        val preferences = ReviewPreferences(context)

        val currentTimeMillis = Time.nowAdjusted().time

         // don't prompt review more than once a year
        if ((currentTimeMillis - preferences.previousReviewRequestTimestamp) < MILLISECONDS_IN_A_YEAR) {
            return
        }

        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        // The timestamp is saved only after a successful request, using the time read before the
        // asynchronous call. A failed request leaves it unchanged, so the next call tries again.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(activity, task.result)
                preferences.previousReviewRequestTimestamp = currentTimeMillis
            }
        }
    }
}
