/*
 * Lists ParkingTicket items as ParkingTicketItemView rows and gives each newly created view the
 * adapter's click listener.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.mobillett.interfaces.ParkingTicketClickListener
import no.syrorix.mobillett.model.ParkingTicket
import no.syrorix.mobillett.view.ParkingTicketItemView

class ParkingTicketAdapter(private val context: Context) : RecyclerViewAdapterBase<ParkingTicket, ParkingTicketItemView>() {
    var listener: ParkingTicketClickListener? = null
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): ParkingTicketItemView {
        val view = ParkingTicketItemView(context)
        // This passes the listener value held when the view is created; reassigning listener
        // afterwards leaves existing views with the value they were given.
        view.setListener(listener)
        return view
    }
}
