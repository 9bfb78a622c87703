package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import no.syrorix.mobillett.databinding.TicketTransportTypesViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketTransportTypesView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketTransportTypesViewBinding::class.java)

    init {
        // Inflate the binding right away
        viewBinding.root
    }

    /**
     * Shows the means of transport the ticket is valid on, in sort order: the first two in the
     * layout's own views, the others added to the list below them. GONE when there are none.
     */
    fun bind(ticket: Ticket) {
        val means = ticket.transportMeans.orEmpty().sortedBy { it.sortOrder?.toIntOrNull() ?: Int.MAX_VALUE }
        visibility = if (means.isEmpty()) View.GONE else View.VISIBLE

        with(viewBinding) {
            listOf(transportType, transportType2).forEachIndexed { index, view ->
                val mean = means.getOrNull(index)
                view.visibility = if (mean == null) View.GONE else View.VISIBLE
                mean?.let { view.bind(it.name, it.iconUrl) }
            }
            list.removeAllViews()
            means.drop(2).forEach { mean ->
                list.addView(TransportMeanView(context).apply { bind(mean.name, mean.iconUrl) })
            }
        }
    }
}
