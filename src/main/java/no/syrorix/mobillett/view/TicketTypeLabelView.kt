/*
 * Shows a ticket product's name and icon, and hides itself with GONE when the product or its name
 * is missing. bind sets the name as both the title and the contentDescription, and loads the icon
 * through Picasso into the icon view.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.databinding.TicketTypeLabelViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketTypeLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketTypeLabelViewBinding::class.java)

    init {
        viewBinding.run {
        }
    }

    fun bind(ticket: Ticket) {
        this.visibility = if (ticket.ticketProduct?.name.isNullOrEmpty()) View.GONE else View.VISIBLE

        viewBinding.run {
            title.text = ticket.ticketProduct?.name
            if (ticket.ticketProduct?.iconUrl != null) {
                API(context).authedPicassoSingleton.load(ticket.ticketProduct?.iconUrl).into(icon)
            } else {
                // Clears the icon so that an image from an earlier bind does not stay when the new
                // product has no URL.
                icon.setImageDrawable(null)
            }
        }

        contentDescription = ticket.ticketProduct?.name ?: ""
    }
}
