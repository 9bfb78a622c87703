/*
 * Builds the intents that open the side-menu activity, restart the app as a fresh task, or address
 * the notification-clearing broadcast receiver.
 */
package no.syrorix.mobillett.utility

import android.content.Context
import android.content.Intent

import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.mobillett.activity.SideMenuActivity
import no.syrorix.mobillett.broadcast.ClearNotificationsBroadcastReceiver

object IntentUtility : no.syrorix.android.architectureutils.intent.IntentUtility() {

    fun getAppIntent(context: Context): Intent {
        return intent(SideMenuActivity::class, context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).get()
    }

    /**
     * NEW_TASK lets any context start the activity, and with CLEAR_TASK the existing task is
     * wiped, so the app restarts from SideMenuActivity.
     */
    fun restartApp(ctx: Context) {
        intent(SideMenuActivity::class, ctx)
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            .start()
    }

    fun getClearNotificationsIntent(context: Context): Intent {
        // The explicit component means the broadcast reaches only this receiver.
        val intent = Intent(context, ClearNotificationsBroadcastReceiver::class.java)
        intent.action = "no.syrorix.mobillett.action.CLEAR_NOTIFICATIONS"
        return intent
    }
}
