/*
 * Supplies car rows for a RecyclerView and creates a CarOnTicketItemView for each row. Storage and
 * the default bind come from RecyclerViewAdapterBase. After that bind, each row's enabled state is
 * recomputed from the current item count against maxNumberOfCars and the adapter-wide isEnabled
 * flag.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.model.Car
import no.syrorix.mobillett.view.CarOnTicketItemView

class CarOnTicketAdapter(
        private val context: Context,
        private val maxNumberOfCars: Int
) : RecyclerViewAdapterBase<Car, CarOnTicketItemView>() {
    /**
     * Setting the flag rebinds every row, because the enabled state is applied only in
     * onBindViewHolder.
     */
    internal var isEnabled = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): CarOnTicketItemView {
        return CarOnTicketItemView(context)
    }

    override fun onBindViewHolder(viewHolder: ViewWrapper<Car, CarOnTicketItemView>, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.view.isEnabled = itemCount >= maxNumberOfCars && isEnabled
    }

}
