/*
 * Shows a ticket's disclaimer as fine print and collapses that text view when the disclaimer is
 * null or empty.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import no.syrorix.mobillett.databinding.TicketDisclaimerViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketDisclaimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val viewBinding by CustomViewBindingDelegate(TicketDisclaimerViewBinding::class.java)
    init {
        // Reads root once during construction, so the delegate's binding is obtained before bind
        // runs.
        viewBinding.root
    }

    fun bind(ticket: Ticket) {
        viewBinding.apply {
            // Only theFinePrint is hidden here. This view's own visibility is left as it is,
            // unlike the comment view, which hides itself.
            theFinePrint.visibility =
                if (ticket.disclaimer?.isNotEmpty() == true) VISIBLE else GONE
            theFinePrint.text = ticket.disclaimer
        }
    }

}
