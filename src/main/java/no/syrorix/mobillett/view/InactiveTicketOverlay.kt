/*
 * Shows an overlay over a ticket that is inactive but can still be activated, and hides it for
 * every other ticket. The overlay's message is built from the ticket's title, its elements and an
 * optional latest activation time. The button is always enabled, and a press is passed to the
 * settable onActivateTicketClickListener. bind sets visibility before it hands the ticket to the
 * base class's bind.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.isVisible

import java.text.DateFormat
import java.util.Locale

import no.syrorix.mobillett.R
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.Time

class InactiveTicketOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BasicTicketOverlay(context, attrs, defStyleAttr) {

    override fun bind(ticket: Ticket?) {
        // The overlay is visible only when the ticket is non-null, has INACTIVE status and
        // canBeActivated returns true; every other case, null included, gives GONE.
        val visibility = if ((ticket != null && Ticket.Status.INACTIVE == ticket.status) && ticket.canBeActivated()) View.VISIBLE else View.GONE
        // isVisible is only written when the computed state differs from the current one.
        if (this.visibility != visibility) {
            isVisible = visibility == View.VISIBLE
        }

        super.bind(ticket)
    }

    override fun getMessageText(ticket: Ticket?) = StringBuilder().apply {
        if (ticket != null) {
            append(ticket.title + "\n\n")
            append(context.getString(R.string.valid_for) + ": ")

            // Each element is destructured into segment, an ignored second component and the
            // external ticket type, giving one line per element.
            ticket.elements.forEach { (segment, _, externalTicketType) ->
                append("$segment $externalTicketType")
                append('\n')
            }

            append("\n\n" + context.getString(R.string.inactive_ticket_text))

            // This part is skipped when latestActivationTime is null; otherwise the short
            // date/time style uses the default locale with Time.localTimeZone.
            ticket.latestActivationTime?.let {
                val dateInstance = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
                dateInstance.timeZone = Time.localTimeZone
                append("\n\n" + context.getString(R.string.latest_activation_by_x, dateInstance.format(it)))
            }
        }

    }.toString()

    override fun isButtonEnabled(ticket: Ticket?) = true

    override fun getImageResource(ticket: Ticket?) = 0

    override fun getButtonText() = R.string.inactive_ticket_button_title

    var onActivateTicketClickListener: ((Ticket) -> Unit)? = null

    /**
     * Nothing happens, and null is returned, when the ticket is null or no listener is set.
     */
    override fun onButtonClick(ticket: Ticket?): Unit? =
        ticket?.let {
            onActivateTicketClickListener?.invoke(it)
        }
}
