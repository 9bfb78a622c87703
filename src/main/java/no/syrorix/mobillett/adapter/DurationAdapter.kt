/*
 * Lists ticket durations ordered by sortOrder, with one highlighted row whose position is held in
 * selectedIndex. getItems sorts on every call, so the indexes used by setSelectedIndex follow
 * sortOrder. add keeps equal durations out, and clear resets the selection to the first row.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.model.TicketTypeDuration
import no.syrorix.mobillett.view.DurationItemView

class DurationAdapter(private val context: Context) : RecyclerViewAdapterBase<TicketTypeDuration, DurationItemView>() {
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): DurationItemView {
        return DurationItemView(context)
    }

    override fun onBindViewHolder(holder: ViewWrapper<TicketTypeDuration, DurationItemView>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each row is told whether its position equals selectedIndex, so the view can draw its
        // selected state.
        val duration = filteredItems[position]
        holder.view.bind(duration, position == selectedIndex)
    }

    /**
     * Starts at 0, so the first duration is selected until setSelectedIndex is called.
     */
    private var selectedIndex = 0
    override fun clear() {
        super.clear()
        selectedIndex = 0
    }

    /**
     * The items property below resolves to this override, so every read sorts; for example,
     * sortOrder values 3, 1, 2 come back as 1, 2, 3.
     */
    override fun getItems(): List<TicketTypeDuration> {
        val items: MutableList<TicketTypeDuration> = super.getItems()
        items.sortBy { it.sortOrder }
        return items
    }

    override fun add(item: TicketTypeDuration) {
        // contains compares by equality, so an equal duration added twice is stored once.
        if (!items.contains(item)) {
            super.add(item)
        }
    }

    fun setSelectedIndex(newSelectedIndex: Int) {
        // Only the old and new rows are rebound; moving from 0 to 2 notifies rows 0 and 2. If
        // either index is outside the list, the lookup throws, and the catch still stores the new
        // index but refreshes every row.
        try {
            notifyItemChanged(selectedIndex, items[selectedIndex]) // Deselect old
            selectedIndex = newSelectedIndex
            notifyItemChanged(selectedIndex, items[selectedIndex]) // Select new
        } catch (e: Exception) {
            selectedIndex = newSelectedIndex
            notifyDataSetChanged()
        }
    }
}
