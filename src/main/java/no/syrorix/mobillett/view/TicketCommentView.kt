/*
 * Shows a ticket's comments text and hides this whole view when there are none.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import no.syrorix.mobillett.databinding.TicketCommentViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val viewBinding by CustomViewBindingDelegate(TicketCommentViewBinding::class.java)
    init {
        // Reads root once during construction, so the delegate's binding is obtained before any
        // bind call.
        viewBinding.root
    }

    fun bind(ticket: Ticket) {
        // Null and empty comments both give GONE, and the text is still assigned below in either
        // case.
        visibility = (if (ticket.comments?.isNotEmpty() == true) VISIBLE else GONE)

        viewBinding.apply {
            comment.text = ticket.comments
        }
    }
}
