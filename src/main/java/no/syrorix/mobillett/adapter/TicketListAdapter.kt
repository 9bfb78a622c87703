/*
 * Keeps the full ticket list plus a filtered list that the RecyclerView shows, chosen by mode.
 * When mode is true, tickets that are active or can be activated are shown, and when it is false,
 * the rest are shown. replaceAll and the mode setter both refilter and then call
 * notifyDataSetChanged. Because of this, the counts, binding and positions from
 * getAdapterPositionOfTicketId all refer to filteredItems.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.interfaces.TicketMenuListener
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.view.TicketItemView

class TicketListAdapter(private val context: Context) : RecyclerView.Adapter<ViewWrapper<Ticket, TicketItemView>>() {

    private val originalItems = mutableListOf<Ticket>()
    private val filteredItems = mutableListOf<Ticket>()

    var mode: Boolean = true
        set(value) {
            field = value
            filter()
            notifyDataSetChanged()
        }

    var listener: TicketMenuListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewWrapper<Ticket, TicketItemView> {
        return ViewWrapper(TicketItemView(context))
    }

    override fun onBindViewHolder(viewHolder: ViewWrapper<Ticket, TicketItemView>, position: Int) {
        viewHolder.view.bind(filteredItems[position])
        // This is set again on each bind, so a new listener reaches only rows that are bound after
        // it is set.
        viewHolder.view.setListener(listener)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    /**
     * Returns the adapter position of a ticket given its id,
     * or null if the ticket is not present in the current mode.
     */
    fun getAdapterPositionOfTicketId(ticketId: String?): Int? {
        if (ticketId == null) return null
        val ticketIndex = filteredItems.indexOfFirst { it.id == ticketId }
        return if (ticketIndex == -1)  null else ticketIndex
    }

    fun replaceAll(list: List<Ticket>) {
        originalItems.clear()
        originalItems.addAll(list)

        filter()
        notifyDataSetChanged()
    }

    /**
     * This does not notify the RecyclerView itself, so a caller that uses it directly must notify
     * afterwards.
     */
    fun filter() {
        filteredItems.clear()

        for (item in originalItems) {
            // A ticket counts as inactive only when both checks are false. For example, isActive
            // false with canBeActivated true still counts as active.
            val active = if (!item.isActive() && !item.canBeActivated()) {
                false
            } else {
                true
            }
            if (mode && active || !mode && !active) {
                filteredItems.add(item)
            }
        }
    }
}
