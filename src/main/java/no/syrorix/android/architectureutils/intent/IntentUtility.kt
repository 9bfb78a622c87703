package no.syrorix.android.architectureutils.intent

import android.content.Intent
import android.net.Uri

/**
 * Intents an app needs in many places. Apps extend it with their own.
 */
open class IntentUtility {

    companion object {
        /**
         * Opens the link in whatever app handles it, usually the browser.
         */
        @JvmStatic
        fun getLinkIntent(link: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    }
}
