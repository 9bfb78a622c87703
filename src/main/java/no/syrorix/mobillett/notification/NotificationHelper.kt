/*
 * Registers the app's notification channels and hands out a preconfigured notification builder,
 * along with fixed notification ids and channel id constants. On Android 8.0 and later,
 * createNotificationChannels must run before anything is posted, since a notification whose
 * channel does not exist is not shown there; it builds each channel through createChannel. Callers
 * then take a builder from getCommonNotificationBuilder with one of the Channel ids, finish it and
 * post it under an id from this object.
 */
package no.syrorix.mobillett.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import no.syrorix.mobillett.R
import no.syrorix.mobillett.prefs.NotificationsPreferences

object NotificationHelper {

    /**
     * Fixed ids: posting again with the same id replaces the earlier notification instead of
     * adding a second one.
     */
    const val DOWNLOAD_FUNDS_NOTIFICATION_ID = 1337
    const val DOWNLOAD_SETUP_NOTIFICATION_ID = 1338
    const val UPDATE_CLOUD_TOKEN_NOTIFICATION_ID = 1339

    const val ONGOING_TICKET_NOTIFICATION_ID_START = 2000

    /**
     * Only empties the list kept by NotificationsPreferences; nothing here calls the system
     * NotificationManager.
     */
    fun dismissNotifications(context: Context) {
        NotificationsPreferences(context).setNotifications(emptyList())
    }


    object Channel {
        const val EXPIRING_TICKETS = "channel_id_expiring_tickets"
        const val USER_STATUS = "channel_id_user_status"
        const val FORCE_UPDATE = "channel_id_force_update"
        const val ACTIVE_TICKETS = "channel_id_active_tickets"
    }

    /**
     * Does nothing below API 26. Calling it again is harmless, but the system only updates the
     * name of a channel that already exists, so changed importance, light or vibration defaults
     * reach existing installs only under a new channel id.
     */
    fun createNotificationChannels(context: Context) {
        // As of Android API 26+ notifications require a Channel. A user can control the importance/priority of a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(
                context,
                Channel.EXPIRING_TICKETS,
                R.string.channel_name_ticket_expiry_notification
            )
            createChannel(
                context,
                Channel.USER_STATUS,
                R.string.channel_name_user_status_notification
            )
            createChannel(
                context,
                Channel.FORCE_UPDATE,
                R.string.channel_name_force_update
            )
            createChannel(
                context,
                Channel.ACTIVE_TICKETS,
                R.string.active_tickets_notifications,
                NotificationManager.IMPORTANCE_DEFAULT,
                lockScreenVisibility = Notification.VISIBILITY_PUBLIC,
                showBadge = false
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(
        context: Context,
        channelId: String,
        @StringRes nameRes: Int,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
        enableLights: Boolean = true,
        enableVibration: Boolean = true,
        lockScreenVisibility: Int? = null,
        showBadge: Boolean? = null
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val mChannel = NotificationChannel(
            channelId,
            context.getString(nameRes),
            importance
        )
        // A null argument leaves the channel's own default in place rather than overwriting it.
        lockScreenVisibility?.let { mChannel.lockscreenVisibility = it }
        mChannel.enableVibration(enableVibration)
        mChannel.enableLights(enableLights)
        showBadge?.let { mChannel.setShowBadge(it) }

        mChannel.lightColor = ContextCompat.getColor(context, R.color.color_primary)
        notificationManager.createNotificationChannel(mChannel)
    }

    fun getCommonNotificationBuilder(
        context: Context,
        title: String,
        message: String,
        channelId: String
    ): NotificationCompat.Builder {
        // The caller still has to build and post the result; auto-cancel removes the notification
        // when it is tapped, and the ticker repeats the message text.
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(context, R.color.notification_color))
            .setTicker(message)
    }
}
