/*
 * Shows a ticket's zone title and, for completed tickets, its expiry time, and builds a spoken
 * description for the whole view. Callers create the view and then call bind for each ticket. The
 * three formatters are built once per view and reused on every bind, each using the time zone from
 * Time.getLocalTimeZone().
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import java.text.DateFormat
import java.util.Locale
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketZoneViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.Time
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketZoneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketZoneViewBinding::class.java)

    private val dateTimeFormat =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).apply {
            timeZone = Time.getLocalTimeZone()
        }

    private val dateFormatAccessibility = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).apply {
        timeZone = Time.getLocalTimeZone()
    }

    private val timeFormatAccessibility = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).apply {
        timeZone = Time.getLocalTimeZone()
    }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun bind(ticket: Ticket): TicketZoneViewBinding {
        // Expiry is shown only when validTo is set and the status is COMPLETED. Otherwise the text
        // becomes empty, so rebinding a reused view clears an old expiry.
        viewBinding.ticketExpiry.text = ticket.validTo?.takeIf {
            ticket.status == Ticket.Status.COMPLETED
        }?.let {
            resources.getString(R.string.ticket_expires_period).format(dateTimeFormat.format(it))
        }.orEmpty()
        viewBinding.ticketZoneText.contentDescription = ticket.title
        // An asterisk marks a ticket whose disclaimer is non-empty. The content description set
        // just above keeps the plain title, so the asterisk is not read aloud.
        viewBinding.ticketZoneText.text = ticket.title + if (TextUtils.isEmpty(ticket.disclaimer)) "" else "*"

        // Unlike the visible expiry, the spoken expiry ignores status. Any ticket with validTo
        // gets the full date and the short time, passed as two separate format arguments.
        val timeLeftAccessibility = ticket.validTo?.let {
            val date = dateFormatAccessibility.format(it)
            val time = timeFormatAccessibility.format(it)
            resources.getString(R.string.ticket_expires_period_accessibility).format(date, time)
        }.orEmpty()
        // With no validTo the middle part is empty, so the description reads as the category name,
        // ". . ", then the title.
        contentDescription = "${ticket.categoryName}. $timeLeftAccessibility. ${ticket.title}"
        return viewBinding
    }

}
