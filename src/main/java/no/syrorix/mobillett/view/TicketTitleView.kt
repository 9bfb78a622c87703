/*
 * Shows a ticket's newTitle as text and collapses to GONE when that title is null or empty, so the
 * view takes no space; bind must be called for each ticket to refresh both the text and the
 * visibility.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import no.syrorix.mobillett.databinding.TicketTitleViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketTitleViewBinding::class.java)

    init {
        viewBinding.run {
        }
    }

    fun bind(ticket: Ticket) {
        this.visibility = if (ticket.newTitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        viewBinding.run {
            root.text = ticket.newTitle
        }
    }
}
