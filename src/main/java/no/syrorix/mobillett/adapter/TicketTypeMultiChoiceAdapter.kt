package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.model.TicketTypeSelection
import no.syrorix.mobillett.view.TicketTypeMultiChoiceItemView

/**
 * Adapter providing a multi choice list of ticket types.
 * The view displayed for each item is a [TicketTypeMultiChoiceItemView].
 */
class TicketTypeMultiChoiceAdapter(private val context: Context) : RecyclerViewAdapterBase<TicketTypeSelection, TicketTypeMultiChoiceItemView>() {

    var onItemRemoveClickListener: RecyclerViewAdapterBase.OnItemClickListener<TicketTypeSelection, TicketTypeMultiChoiceItemView>? = null

    override fun onCreateItemView(
        parent: ViewGroup,
        viewType: Int
    ): TicketTypeMultiChoiceItemView {
        return TicketTypeMultiChoiceItemView(context)
    }

    override fun onBindViewHolder(
        viewHolder: ViewWrapper<TicketTypeSelection, TicketTypeMultiChoiceItemView>,
        position: Int
    ) {
        super.onBindViewHolder(viewHolder, position)

        // The position is read when clicked, not when bound, because rows can move after binding.
        // A row being laid out anew has no position yet, and its tap is let go.
        viewHolder.view.onRemoveButtonClickListener = {
            val clicked = viewHolder.adapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                onItemRemoveClickListener?.onItemClick(
                    clicked,
                    viewHolder.view,
                    filteredItems[clicked]
                )
            }
        }
    }

    fun deselectCurrent() {
        originalItems.forEachIndexed { index, ticketType ->
            if (ticketType.amount > 0) {
                // The amount is changed in place, and the item is passed as the payload for a
                // partial rebind.
                ticketType.amount = 0
                notifyItemChanged(index, ticketType)
            }
        }
    }

    /**
     * @return The sum of the ticket prices of the current selection.
     */
    fun getSum(): Double {
        // For example, two tickets at 30.0 and one at 50.0 give 2*30.0 + 1*50.0 = 110.0.
        return originalItems.fold(0.0) { acc: Double, selection: TicketTypeSelection ->
            acc + (selection.ticketType.price * selection.amount)
        }
    }

    fun getNumberOfSelectedItems(): Int {
        // This counts tickets, not rows. Amounts of 2 and 1 give 3.
        return originalItems.fold(0) { acc: Int, tt: TicketTypeSelection ->
            acc + tt.amount
        }
    }
}
