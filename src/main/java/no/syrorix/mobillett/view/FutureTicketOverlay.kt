/*
 * The ticket row calls bind once when it binds the ticket and again on every refresh tick, so the
 * countdown text moves. The same call hides the overlay once the start time has passed.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import java.text.DateFormat
import java.util.Locale
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.FutureTicketOverlayBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.Time
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

/**
 * Lies over a ticket whose validity has not started yet, with the time it starts and how long
 * there is left until then.
 */
class FutureTicketOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding: FutureTicketOverlayBinding by CustomViewBindingDelegate(FutureTicketOverlayBinding::class.java)

    init {
        orientation = VERTICAL
        // The overlay fills its parent in both directions so it covers the whole ticket.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Visible only while the ticket's start lies ahead; a null ticket hides the overlay.
     */
    fun bind(ticket: Ticket?) {
        // A null ticket counts as 0 seconds left, which hides the overlay.
        val secondsLeftToStart = ticket?.secondsLeftToStart ?: 0
        // The overlay needs both a start time and a positive countdown. For example, validFrom set
        // with 90 seconds left gives VISIBLE, and 0 seconds left gives GONE.
        visibility = if (ticket?.validFrom != null && secondsLeftToStart > 0) View.VISIBLE else View.GONE
        // Nothing else is bound while the overlay is hidden.
        if (ticket == null || visibility != View.VISIBLE) {
            return
        }

        // The date and time use the short style of the device locale, shown in Time.localTimeZone.
        val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
        dateFormat.timeZone = Time.localTimeZone
        with(viewBinding) {
            // When the ticket has no title, its category name is shown instead.
            ticketName.text = ticket.title ?: ticket.categoryName
            overlayText.text = context.getString(R.string.future_ticket_valid_from_x_in_y,
                dateFormat.format(ticket.validFrom!!),
                FormatTools.getCountdownString(context, secondsLeftToStart))
            // The spoken description uses the accessibility wording of the countdown. The ". "
            // after the name makes the screen reader pause. validFrom is non-null here because the
            // overlay is only visible when it is set.
            futureOverlayContent.contentDescription = ticketName.text.toString() + ". " + context.getString(
                R.string.future_ticket_valid_from_x_in_y, dateFormat.format(ticket.validFrom!!),
                FormatTools.secondsToTimeStringAccessibility(context, secondsLeftToStart))
        }
    }
}
