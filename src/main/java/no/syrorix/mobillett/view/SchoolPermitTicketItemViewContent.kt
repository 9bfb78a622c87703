/*
 * Displays a school permit ticket by passing the same Ticket to each child view's bind and wiring
 * three click actions: an information dialog, a progress-bar callback and opening QrActivity for
 * the ticket. bind sets everything, including the listeners. bindTimeDependentViews rebinds only
 * the progress bar, so the caller can refresh that part alone without rebinding the other views or
 * re-creating the listeners.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.mobillett.activity.QrActivity
import no.syrorix.mobillett.databinding.SchoolPermitTicketItemViewContentBinding
import no.syrorix.mobillett.dialog.SchoolPermitInformationDialog
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class SchoolPermitTicketItemViewContent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: SchoolPermitTicketItemViewContentBinding by CustomViewBindingDelegate(SchoolPermitTicketItemViewContentBinding::class.java)

    fun bind(ticket: Ticket, onProgressBarClickListener: (Ticket) -> Unit) {
        binding.run {
            ticketLabel.bind(ticket)
            ticketValidity.bind(ticket)
            ticketTitle.bind(ticket)
            ticketHolder.bind(ticket)
            ticketRoute.bind(ticket)
            ticketTransportTypes.bind(ticket)
            ticketComment.bind(ticket)
            ticketDisclaimer.bind(ticket)

            // moreInfo is checked again at click time; the button is hidden when it is null, so
            // normally the dialog always has content.
            infoButton.setOnClickListener {
                ticket.moreInfo?.let { SchoolPermitInformationDialog.create(context, it).show() }
            }
            infoButton.visibility = if (ticket.moreInfo == null) View.GONE else View.VISIBLE
            // The progress bar does not act on its own; the tap is handed to the caller together
            // with this ticket.
            progressBar.setOnClickListener { onProgressBarClickListener.invoke(ticket) }

            // Opens QrActivity with this ticket passed as its argument.
            ticketControl.setOnClickListener {
                QrActivity::class.intent(context)
                    .putArguments(QrActivity.Arguments(ticket))
                    .start()
            }
        }
    }

    fun bindTimeDependentViews(ticket: Ticket) {
        binding.progressBar.bind(ticket)
    }

}
