/*
 * A full-size vertical panel inflated from ticket_pending_view. It is visible only when the bound
 * ticket's status is PENDING, and GONE otherwise, including when the ticket is null.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.model.Ticket

class TicketPendingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )

        LayoutInflater.from(context).inflate(R.layout.ticket_pending_view, this, true)
    }

    fun bind(ticket: Ticket?) {
        // With the constant on the left, a null ticket gives a null status, the comparison is
        // false, and the view is GONE.
        val visibility = when (Ticket.Status.PENDING == ticket?.status) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // Visibility is assigned only when it differs from the current value.
        if (this.visibility != visibility) {
            this.visibility = visibility
        }
    }
}
