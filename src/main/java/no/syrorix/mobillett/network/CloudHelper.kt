package no.syrorix.mobillett.network

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.model.userLink
import no.syrorix.mobillett.utility.MobillettApplication
import standin.push.PushService

object CloudHelper {

    /**
     * Compares the push token of this installation with the one last registered, and registers
     * it with the server when it has changed.
     */
    fun checkForCloudTokenChanges(context: Context) {
        val token = PushService.getToken(context)
        val app = context.applicationContext as MobillettApplication
        if (token != app.prefs.fcmToken) {
            updateCloudToken(context, token)
        }
    }

    /**
     * Stores the token, which every API call then sends in its WTW-Push-Token header, and makes one
     * call as the logged-in user so that the server records it. When the call fails the token is
     * forgotten, so that the next check tries again. Logged out, the log-in calls carry it.
     */
    fun updateCloudToken(context: Context, token: String) {
        val app = context.applicationContext as MobillettApplication
        val prefs = app.prefs
        prefs.fcmToken = token
        if (prefs.number.isEmpty() || prefs.password.isEmpty()) {
            return
        }
        doInBackground<User>()
            .onExecute {
                val api = API(app)
                httpGet(api.getRoot().userLink, api)
            }
            .onSuccess { Log.i("Cloud", "Push token registered") }
            .onError { e ->
                Log.w("Cloud", "Push token not registered", e)
                if (prefs.fcmToken == token) {
                    prefs.fcmToken = null
                }
            }
            .start()
    }

    /**
     * Checks that Google Play services are there; when they are not, says whether the user can
     * resolve it and gives the intent that starts the resolution.
     */
    fun checkServiceAvailability(
        activity: Activity,
        onAvailable: () -> Unit,
        onUnavailable: (resolvable: Boolean, pendingIntent: PendingIntent?) -> Unit
    ) {
        val availability = GoogleApiAvailability.getInstance()
        val result = availability.isGooglePlayServicesAvailable(activity)
        if (result == ConnectionResult.SUCCESS) {
            onAvailable()
        } else {
            val resolvable = availability.isUserResolvableError(result)
            onUnavailable(resolvable, availability.getErrorResolutionPendingIntent(activity, result, 0))
        }
    }
}
