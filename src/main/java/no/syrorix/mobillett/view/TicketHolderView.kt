/*
 * Shows the ticket holder's name. The whole view is set to GONE when the name is null or empty, so
 * no blank line is left in the layout.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import no.syrorix.mobillett.databinding.TicketHolderViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketHolderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketHolderViewBinding::class.java)

    init {
        // Inflate the binding right away
        viewBinding.root
    }

    fun bind(ticket: Ticket) {
        // GONE takes the view out of layout entirely, whereas INVISIBLE would keep its space.
        visibility = if (ticket.ticketHolderName.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The text is set even while the view is hidden, so a null name clears a name left from an
        // earlier bind.
        viewBinding.root.text = ticket.ticketHolderName
    }
}
