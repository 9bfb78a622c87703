/*
 * Schedules one WorkManager job per qualifying ticket to show an ongoing-ticket notification. Each
 * call replaces the whole set: it first cancels all work carrying the shared tag, then, only if
 * the ONGOING_TICKET feature is enabled and the user's preference is on, enqueues one request per
 * filtered ticket. Each request carries the ticket's display text plus start and end times on the
 * elapsedRealtime clock. The request's index in the filtered list sets both its notification ID
 * offset and its start delay.
 */
package no.syrorix.mobillett.usecase

import android.content.Context
import android.os.SystemClock

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import java.text.DateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import no.syrorix.mobillett.R
import no.syrorix.mobillett.model.Feature
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.notification.ActiveTicketNotificationWorker
import no.syrorix.mobillett.notification.NotificationHelper
import no.syrorix.mobillett.prefs.NotificationsPreferences
import no.syrorix.mobillett.utility.MobillettApplication
import no.syrorix.mobillett.utility.Time

class StartActiveTicketNotificationUseCase {
    /**
     * The tag comes from the worker's class name; a null simpleName becomes the string "null"
     * through toString.
     */
    private val tag = ActiveTicketNotificationWorker::class.simpleName.toString()
    /**
     * Shows validTo as a short time in the app's local time zone; it is built once per use case
     * instance.
     */
    private val validityFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).apply {
        timeZone = Time.getLocalTimeZone()
    }


    operator fun invoke(context: Context, tickets: List<Ticket>) {
        val app = context.applicationContext as MobillettApplication
        val workManager = WorkManager.getInstance(app)
        // Cancelling comes before every check, so an empty list, a disabled feature or a
        // switched-off preference all still clear earlier notification work.
        workManager.cancelAllWorkByTag(tag)

        // A null root is treated the same as a disabled feature.
        if (app.root?.isFeatureEnabled(Feature.ONGOING_TICKET) == true) {
            val notificationsPreferences = NotificationsPreferences(context)
            if (!notificationsPreferences.showOngoingTicketNotifications) {
                return
            }
            tickets
                    .filter {
                        // Keeps completed, active tickets that have an end time and a duration of
                        // at most 8 hours (28,800 seconds).
                        it.status == Ticket.Status.COMPLETED &&
                                it.validTo != null &&
                                it.isActive() &&
                                it.durationInSeconds.toLong() <= 8.toDuration(DurationUnit.HOURS).inWholeSeconds
                    }
                    .forEachIndexed { i, ticket ->
                        val durationInSeconds = ticket.durationInSeconds
                        val secondsLeft = ticket.secondsLeft
                        // For example, with elapsedRealtime at 5,000,000 ms, 600 seconds left and
                        // a duration of 3,600 seconds, end is 5,600,000 and start is 2,000,000.
                        val end = SystemClock.elapsedRealtime() + (secondsLeft * 1000L)
                        val start = end - (durationInSeconds * 1000L)
                        // Each element becomes, for example, "2 Adult" when its quantity is
                        // visible; a missing name falls back to the unknown-type string.
                        val items = ticket.elements.map { element ->
                            val prefix = if (element.isQuantityVisible) "${element.quantity} " else ""
                            val name = element.name ?: context.getString(R.string.ticket_type_unknown)
                            "$prefix$name"
                        }
                        // The ID is the start of the ongoing-ticket range plus the index in the
                        // filtered list, so the first ticket gets 2000 and the second 2001.
                        val inputData = workDataOf(
                                "no.syrorix.mobillett.extra.ID" to NotificationHelper.ONGOING_TICKET_NOTIFICATION_ID_START + i,
                                "no.syrorix.mobillett.extra.TITLE" to
                                        (if (ticket.isSchoolPermit) {
                                            // The Elvis chain applies to both branches: a school
                                            // permit without a product name, or any ticket without
                                            // a title, falls back to the title and then to "?".
                                            ticket.ticketProduct?.name
                                        } else {
                                            ticket.title
                                        } ?: ticket.title ?: "?"),
                                "no.syrorix.mobillett.extra.VALIDITY" to (context.getString(R.string.ticket_expires_period).format(validityFormat.format(ticket.validTo!!))),
                                "no.syrorix.mobillett.extra.START" to start,
                                "no.syrorix.mobillett.extra.END" to end,
                                "no.syrorix.mobillett.extra.ITEMS" to items.joinToString(", ")
                        )

                        // Stagger the notifications by one second each
                        val workRequest = OneTimeWorkRequestBuilder<ActiveTicketNotificationWorker>()
                                .setInitialDelay(i.toLong(), TimeUnit.SECONDS)
                                .setInputData(inputData)
                                .addTag(tag)
                                .build()
                        // Requests that share the tag are exactly the ones the next call cancels.
                        workManager.enqueue(workRequest)
                    }
        }
    }
}
