/*
 * Lists ParkingOption items as ParkingOptionItemView rows and hands each new view the adapter's
 * click listener.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.mobillett.interfaces.ParkingTicketClickListener
import no.syrorix.mobillett.model.ParkingOption
import no.syrorix.mobillett.view.ParkingOptionItemView

class ParkingOptionAdapter(private val context: Context) : RecyclerViewAdapterBase<ParkingOption, ParkingOptionItemView>() {
    var listener: ParkingTicketClickListener? = null
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): ParkingOptionItemView {
        // The listener value current at creation is the one passed. Assigning listener later does
        // not reach views already created, so set it before the list is first shown.
        return ParkingOptionItemView(context).setListener(listener)
    }
}
