/*
 * Builds the quiet, minimum-priority "please wait" notification that DownloadSetupWorker shows if
 * it runs in the foreground.
 */
package no.syrorix.mobillett.network

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import no.syrorix.mobillett.R

object UserStatusWorkerNotification {
    /**
     * The invoke operator lets callers write UserStatusWorkerNotification(context) as if calling a
     * function.
     */
    operator fun invoke(context: Context) : Notification {
        val builder = NotificationCompat.Builder(context, "channel_id_user_status")
        builder
                .setSmallIcon(R.drawable.ic_notification)
                .setSilent(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.please_wait_while_loading))

        return builder
                .build()

    }
}
