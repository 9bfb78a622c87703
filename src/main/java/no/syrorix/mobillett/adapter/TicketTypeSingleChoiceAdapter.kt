/*
 * Shows TicketTypeSelection rows, where a row is chosen when its amount is above zero. Tapping a
 * row whose ticket type is available now checks it and passes the item to the base class's
 * onItemClick. deselectCurrent zeroes every positive amount and notifies each changed row.
 * getChosenTicketType reads back the choice.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.model.TicketType
import no.syrorix.mobillett.model.TicketTypeSelection
import no.syrorix.mobillett.view.TicketTypeSingleChoiceItemView

/**
 * Adapter providing a single choice list of ticket types.
 * The view displayed for each item is a [TicketTypeSingleChoiceItemView].
 */
class TicketTypeSingleChoiceAdapter(private val context: Context) : RecyclerViewAdapterBase<TicketTypeSelection, TicketTypeSingleChoiceItemView>() {

    override fun onCreateItemView(
        parent: ViewGroup,
        viewType: Int
    ): TicketTypeSingleChoiceItemView {
        return TicketTypeSingleChoiceItemView(context)
    }

    override fun onBindViewHolder(
        viewHolder: ViewWrapper<TicketTypeSelection, TicketTypeSingleChoiceItemView>,
        position: Int
    ) {
        val view: TicketTypeSingleChoiceItemView = viewHolder.view
        val item: TicketTypeSelection = filteredItems[position]
        view.bind(item)

        view.setOnClickListener {
            if (item.ticketType.isAvailableAtCurrentTime) {
                view.setChecked(true)
                onItemClick(viewHolder.adapterPosition, view, item)
            }
        }

        // The check comes from amount on every bind, so a recycled row does not keep the previous
        // item's check.
        view.setChecked(item.amount > 0)
    }

    fun deselectCurrent() {
        originalItems.forEachIndexed { index, ticketType ->
            if (ticketType.amount > 0) {
                ticketType.amount = 0
                notifyItemChanged(index, ticketType)
            }
        }
    }

    /**
     * @return The currently chosen ticket type, or null if none are selected.
     */
    fun getChosenTicketType(): TicketType? {
        // If several amounts are positive, the earliest in originalItems is returned.
        val selection = originalItems.firstOrNull { selection ->
            selection.amount > 0
        }
        return selection?.ticketType
    }
}
