package no.syrorix.mobillett.network

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.notification.NotificationHelper
import no.syrorix.mobillett.prefs.NotificationsPreferences
import no.syrorix.mobillett.utility.IntentUtility
import no.syrorix.mobillett.utility.MobillettApplication

/**
 * What the app does with a push message: reloads what the message names, and shows it unless it is
 * silent.
 */
object CloudMessaging {

    const val ACTION_RELOAD_FUNDS = "reload_funds"
    const val ACTION_RELOAD_USERSTATUS = "reload_userdata"
    const val ACTION_RELOAD_SUBUSERS = "reload_subusers"
    const val ACTION_RELOAD_TICKETS = "reload_tickets"

    /**
     * Fixed id, so each message replaces the single notification instead of adding one.
     */
    private const val PUSH_NOTIFICATION_ID = 0

    fun onNewToken(context: Context, token: String) {
        CloudHelper.updateCloudToken(context, token)
    }

    fun handleCommand(
        context: Context,
        cmd: String?,
        title: String,
        message: String,
        silent: Boolean,
        ticketId: String?,
        link: String?
    ) {
        val app = context.applicationContext as MobillettApplication
        if (cmd != null) {
            // Reload commands concern the account of this device; logged out, they are ignored.
            if (app.prefs.number.isEmpty() || app.prefs.password.isEmpty()) {
                return
            }
            when (cmd) {
                ACTION_RELOAD_USERSTATUS -> WorkManager.getInstance(app).enqueueUniqueWork(
                    ACTION_RELOAD_USERSTATUS,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.from(DownloadSetupWorker::class.java)
                )
                ACTION_RELOAD_FUNDS -> reloadFunds(app)
                // The screens on show download the tickets themselves; the id is the ticket to show.
                ACTION_RELOAD_TICKETS -> broadcast(app, Intent(ACTION_RELOAD_TICKETS).putExtra(Ticket.EXTRA_TICKET_ID, ticketId))
                ACTION_RELOAD_SUBUSERS -> broadcast(app, Intent(ACTION_RELOAD_SUBUSERS))
            }
        }
        if (!silent) {
            notify(app, title, message, ticketId, link)
        }
    }

    /**
     * Refreshes the account balance of the loaded user; listeners are told even when it fails.
     */
    private fun reloadFunds(app: MobillettApplication) {
        if (!app.isLoggedIn) {
            return
        }
        doInBackground<Unit>()
            .onExecute { app.user.downloadFunds(API(app)); Unit }
            .onError { it.printStackTrace() }
            .onEnd { broadcast(app, Intent(ACTION_RELOAD_FUNDS)) }
            .start()
    }

    private fun broadcast(context: Context, intent: Intent) {
        // Receivers run on the main thread, after this returns.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Shows the message. The notification lists every message since the user last dismissed it;
     * tapping it opens the message's link, or else the app at the message's ticket.
     */
    private fun notify(context: Context, title: String, message: String, ticketId: String?, link: String?) {
        val notificationsPreferences = NotificationsPreferences(context)
        val messages = notificationsPreferences.getNotifications() + message
        notificationsPreferences.setNotifications(messages)

        val contentIntent = if (link != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        } else {
            IntentUtility.getAppIntent(context).putExtra(Ticket.EXTRA_TICKET_ID, ticketId)
        }
        // FLAG_UPDATE_CURRENT replaces the extras of the one pending intent with the latest ticket id.
        val pendingIntent = PendingIntent.getActivity(context, 0, contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val deleteIntent = PendingIntent.getBroadcast(context, 0,
            IntentUtility.getClearNotificationsIntent(context), PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationHelper.getCommonNotificationBuilder(context, title, message, NotificationHelper.Channel.USER_STATUS)
            .setContentIntent(pendingIntent)
            .setDeleteIntent(deleteIntent)
        if (messages.size > 1) {
            val inboxStyle = NotificationCompat.InboxStyle().setBigContentTitle(title)
            messages.forEach { inboxStyle.addLine(it) }
            builder.setStyle(inboxStyle).setNumber(messages.size)
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message))
        }
        NotificationManagerCompat.from(context).notify(PUSH_NOTIFICATION_ID, builder.build())
    }
}
