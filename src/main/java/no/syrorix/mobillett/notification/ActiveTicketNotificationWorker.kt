/*
 * Keeps an ongoing foreground notification for an active ticket, with a progress bar showing how
 * much of its validity is left. All values come from inputData under the companion's keys. The
 * start and end times must be SystemClock.elapsedRealtime milliseconds. doWork posts the
 * notification first and waits two seconds. countDownLoop then rebuilds and reposts the
 * notification until the end time passes or the work is stopped. The Close action cancels this
 * worker through WorkManager.
 */
package no.syrorix.mobillett.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.delay
import no.syrorix.mobillett.R
import no.syrorix.mobillett.utility.IntentUtility
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

class ActiveTicketNotificationWorker(appContext: Context, params: WorkerParameters): CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Any throwable, including one from setForeground or from a cancelled delay, ends the work
        // as failed.
        return try {

            val notification = getNotificationBuilder().build()
            setForeground(getForegroundInfo(notification))
            delay(2000)
            countDownLoop()
            Result.success()
        } catch (throwable: Throwable) {
            Result.failure()
        }
    }
    
    private suspend fun countDownLoop() {
        // isStopped turns true when the work is cancelled, for example by the notification's Close
        // action.
        while (!isStopped) {
            // A missing key reads as 0, so a missing end stops the loop at once.
            val start = inputData.getLong(EXTRA_START , 0)
            val end = inputData.getLong(EXTRA_END , 0)
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime > end) {
                break
            }
            // Progress is the percentage of validity remaining: with start 0, end 60000 and
            // current time 15000, elapsed is 25%, so the bar shows 75.
            updateProgress(100.minus((currentTime.minus(start).toDouble().div(end.minus(start)).times(100.0)).toInt()))
            delay(getSleepTime(end.minus(currentTime)))
            
        }
    }

    // Update more often the closer the ticket gets to expiring
    private fun getSleepTime(timeLeft: Long): Duration {
        val timeLeftDuration = timeLeft.milliseconds
        // Ranges are closed and checked in order, so exactly 15 minutes left sleeps 1 minute and
        // exactly 2 hours sleeps 5 minutes. For example, 3 hours left sleeps 30 minutes, and
        // anything over 24 hours sleeps 2 hours.
        return when (timeLeftDuration) {
            in 0.milliseconds..15.minutes -> {
                1.minutes
            }
            in 15.minutes..2.hours -> {
                5.minutes
            }
            in 2.hours..24.hours -> {
                30.minutes
            }
            else -> {
                2.hours
            }
        }
    }
    
    /**
     * Reposting under the same foreground id replaces the notification in place. setOnlyAlertOnce
     * keeps these updates from alerting again.
     */
    private suspend fun updateProgress(progress: Int) {
        val notificationBuilder = getNotificationBuilder()
        notificationBuilder.setProgress(100, progress, false)
        val notification = notificationBuilder.build()
        setForeground(getForegroundInfo(notification))
    }
    
    private fun getNotificationBuilder(): NotificationCompat.Builder {
        // This PendingIntent cancels this worker's id and is attached to the Close action below.
        val cancelAlarmIntent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
        val pendingIntent: PendingIntent = getContentIntent()
        // A missing title or validity shows "?". Missing elements give empty content text and a
        // null big text.
        val title = inputData.getString(EXTRA_TITLE) ?: "?"
        val validity = inputData.getString(EXTRA_VALIDITY) ?: "?"
        val elements = inputData.getString(EXTRA_ELEMENTS)
        val builder = NotificationHelper.getCommonNotificationBuilder(
            applicationContext,
            title,
            elements ?: "",
            "channel_id_active_tickets")

        with(builder) {
            setStyle(
                NotificationCompat.BigTextStyle()
                    .setSummaryText(validity)
                    .setBigContentTitle(title)
                    .bigText(elements)
            )
            color = ContextCompat.getColor(applicationContext, R.color.active_ticket_notification_color)
            setColorized(true)
            // The notification is ongoing and not auto-cancelled, so it stays until the work ends.
            setOngoing(true)
            setOnlyAlertOnce(true)
            setSilent(true)
            setShowWhen(false)
            setContentIntent(pendingIntent)
            setAutoCancel(false)
            addAction(R.drawable.ic_clear_black_24dp, applicationContext.getString(R.string.close), cancelAlarmIntent)
        }
        
        return builder
    }
    
    private fun getContentIntent(): PendingIntent {
        // From Android 12 (API 31) on, a PendingIntent must state its mutability, so FLAG_MUTABLE
        // is added only there.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces
        // its extras.
        return PendingIntent.getActivity(
            applicationContext, 0,
            IntentUtility.getAppIntent(applicationContext),
            flags
        )
    }
    private fun getForegroundInfo(notification: Notification): ForegroundInfo {
        // The data-sync foreground service type is passed only from Android 10 on, and 0 before.
        val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        } else {
            0
        }
        // The notification id comes from EXTRA_ID, defaulting to 0. Workers given the same id
        // share one notification slot.
        return ForegroundInfo(inputData.getInt(EXTRA_ID,0), notification, serviceType)
    }

    companion object {
        /**
         * Callers must fill inputData under these keys; each read falls back to a default when a
         * key is absent.
         */
        const val EXTRA_TITLE: String = "no.syrorix.mobillett.extra.TITLE"
        const val EXTRA_ELEMENTS: String = "no.syrorix.mobillett.extra.ITEMS"
        const val EXTRA_START: String = "no.syrorix.mobillett.extra.START"
        const val EXTRA_END: String = "no.syrorix.mobillett.extra.END"
        const val EXTRA_ID: String = "no.syrorix.mobillett.extra.ID"
        const val EXTRA_VALIDITY: String = "no.syrorix.mobillett.extra.VALIDITY"
    }
}
