package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketRouteViewBinding
import no.syrorix.mobillett.model.RouteItem
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketRouteView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketRouteViewBinding::class.java)

    init {
        // Inflate the binding right away
        viewBinding.root
    }

    /**
     * Shows where the ticket's routes go from and to, one line per route in sort order. GONE when
     * the ticket has no routes.
     */
    fun bind(ticket: Ticket) {
        val routes = ticket.routes.orEmpty().sortedBy { it.sortOrder }
        visibility = if (routes.isEmpty()) View.GONE else View.VISIBLE

        viewBinding.fromAddress.text = routes.joinToString("\n") {
            context.getString(R.string.ticket_route_from_x, names(it.from))
        }
        viewBinding.toAddress.text = routes.joinToString("\n") {
            context.getString(R.string.ticket_route_to_x, names(it.to))
        }
    }

    private fun names(items: List<RouteItem>) = items.sortedBy { it.sortOrder }.joinToString(", ") { it.name }
}
