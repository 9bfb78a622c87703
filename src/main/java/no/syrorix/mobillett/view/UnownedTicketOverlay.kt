/*
 * An overlay shown only for tickets owned by another device, offering to move the ticket to this
 * one while moves remain. A ticket counts as movable when maximumNumberOfMoves exceeds
 * numberOfMoves. That test decides the message, the image, whether the button is enabled and what
 * a click does.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import no.syrorix.mobillett.R
import no.syrorix.mobillett.model.Ticket

class UnownedTicketOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BasicTicketOverlay(context, attrs, defStyleAttr) {

    var onMoveTicketClickListener: ((Ticket) -> Unit)? = null

    override fun bind(ticket: Ticket?) {
        // Visibility is set before super.bind. A null ticket, or a flag that is false or null,
        // hides the overlay.
        visibility = if (ticket?.isOwnedByOtherDevice == true) VISIBLE else GONE
        super.bind(ticket)
    }

    override fun getMessageText(ticket: Ticket?): String {
        // For example, a maximum of 3 moves with 1 used passes 3 and 2 to the string. With no
        // moves left, only the used count is passed.
        return if (ticket != null) if (isMovable(ticket)) context.getString(R.string.unowned_ticket_text,
                ticket.maximumNumberOfMoves, (ticket.maximumNumberOfMoves - ticket.numberOfMoves))
        else context.getString(R.string.unowned_moveless_ticket_text, ticket.numberOfMoves) else ""
    }

    private fun isMovable(ticket: Ticket?) = ticket != null && ticket.maximumNumberOfMoves > ticket.numberOfMoves
    override fun getImageResource(ticket: Ticket?) =
            if (isMovable(ticket)) R.drawable.move_ticket_ill else R.drawable.move_ticket_fail

    override fun isButtonEnabled(ticket: Ticket?): Boolean {
        return isMovable(ticket)
    }

    /**
     * Movability is checked again here, so listener is never called for a ticket with no moves
     * left.
     */
    override fun onButtonClick(ticket: Ticket?) = ticket?.let {
        if (isMovable(it)) onMoveTicketClickListener?.invoke(it)
    }

    override fun getButtonText(): Int {
        return R.string.unowned_ticket_button_title
    }

}
