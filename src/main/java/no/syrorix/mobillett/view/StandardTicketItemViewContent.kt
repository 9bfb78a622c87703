/*
 * Fills the standard ticket body from one Ticket. bind passes the same ticket to each child view
 * in turn, sets up the starred disclaimer line, and sends progress bar clicks to the caller's
 * callback. bindTimeDependentViews refreshes only the progress bar, so time-sensitive parts can be
 * redrawn without rebinding everything.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout

import no.syrorix.mobillett.databinding.StandardTicketItemViewContentBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class StandardTicketItemViewContent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding: StandardTicketItemViewContentBinding by CustomViewBindingDelegate(StandardTicketItemViewContentBinding::class.java)

    fun bind(ticket: Ticket, onProgressBarClickListener: (ticket: Ticket) -> Unit) {
        val disclaimer: CharSequence? = ticket.disclaimer
        // TextUtils.isEmpty treats both null and empty text as no disclaimer, so the fine print is
        // hidden and its text is cleared.
        val hasDisclaimer = !TextUtils.isEmpty(disclaimer)

        // Ticket zone view
        viewBinding.ticketZoneView.bind(ticket)
        // ticket progress bar
        viewBinding.progressBar.bind(ticket)
        // Ticket elements
        viewBinding.ticketElements.bind(ticket)
        // Ticketname
        viewBinding.ticketTypeView.bind(ticket)
        // Payment details
        viewBinding.paymentDetailsView.bind(ticket)
        // Disclaimer
        viewBinding.theFinePrint.visibility = if (hasDisclaimer) VISIBLE else GONE
        viewBinding.theFinePrint.text = if (hasDisclaimer) "* $disclaimer" else ""
        // The content description leaves out the leading asterisk, so accessibility services get
        // only the disclaimer text.
        viewBinding.theFinePrint.contentDescription = if (hasDisclaimer) disclaimer else ""
        viewBinding.progressBar.setOnClickListener { onProgressBarClickListener(ticket) }
    }

    fun bindTimeDependentViews(ticket: Ticket?) {
        // Unlike bind, this accepts a null ticket; what happens then is decided by the progress
        // bar's own bind.
        viewBinding.progressBar.bind(ticket)
    }
}
