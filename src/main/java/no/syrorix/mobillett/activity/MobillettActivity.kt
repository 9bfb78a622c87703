/*
 * Base activity that sets up the API client, application, and two preference stores in onCreate,
 * so subclasses can use them once super.onCreate has run. On every resume, it either opens the
 * splash screen when the application has no root, or has CloudHelper check for cloud token
 * changes. On pause, it flushes the installed HTTP response cache, if there is one.
 */
package no.syrorix.mobillett.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.http.HttpResponseCache
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import no.syrorix.mobillett.R
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.network.CloudHelper
import no.syrorix.mobillett.prefs.SecurityPreferences
import no.syrorix.mobillett.utility.MobillettApplication
import no.syrorix.mobillett.utility.Preferences

abstract class MobillettActivity : AppCompatActivity() {
    protected lateinit var api: API

    protected lateinit var app: MobillettApplication

    protected lateinit var prefs: Preferences

    protected lateinit var securityPrefs: SecurityPreferences

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        api = API(this)
        // Throws ClassCastException if the application object is not a MobillettApplication.
        app = applicationContext as MobillettApplication
        prefs = Preferences(this)
        securityPrefs = SecurityPreferences(this)
    }

    override fun onResume() {
        super.onResume()

        // Make sure that we have a root token to perform actions upon
        if (app.root == null) {
            // This activity is not finished, so it stays on the back stack below the splash
            // screen.
            startActivity(Intent(this, SplashScreenActivity::class.java))
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else {
            CloudHelper.checkForCloudTokenChanges(this)
        }
    }

    override fun onPause() {
        // getInstalled returns null when no cache is installed, and the safe call then skips the
        // flush.
        HttpResponseCache.getInstalled()?.flush()
        super.onPause()
    }

    companion object {
        /**
         * Shows a spinner dialog with the wait text that the user cannot cancel; the caller cancels
         * it.
         */
        @JvmStatic
        fun createLoadingDialog(activity: Activity): ProgressDialog =
            ProgressDialog.show(activity, null, activity.getString(R.string.progress_wait), true, false)
    }
}
