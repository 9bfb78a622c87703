package no.syrorix.mobillett.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import no.syrorix.mobillett.notification.NotificationHelper

/**
 * The current form of network.ClearNotificationsBroadcastReceiver.
 */
class ClearNotificationsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Runs as the notification's delete intent and empties the list that later notifications
        // aggregate.
        NotificationHelper.dismissNotifications(context)
    }
}
