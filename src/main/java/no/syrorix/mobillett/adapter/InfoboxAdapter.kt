/*
 * Shows either one FlexDiscountInfoboxView row or none, depending on enabled, and forwards taps on
 * it to an optional callback.
 */
package no.syrorix.mobillett.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.mobillett.view.FlexDiscountInfoboxView

class InfoboxAdapter : RecyclerView.Adapter<InfoboxViewHolder>() {

    /**
     * Toggling the flag switches getItemCount between 1 and 0; the full refresh makes the
     * RecyclerView add or drop the row.
     */
    var enabled = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoboxViewHolder {
        val context = parent.context
        val view: View = FlexDiscountInfoboxView(context)
        return InfoboxViewHolder(view)
    }

    override fun onBindViewHolder(holder: InfoboxViewHolder, position: Int) {
        // listener is read at tap time, so assigning it after binding still takes effect.
        holder.itemView.setOnClickListener { listener?.invoke() }
    }

    override fun getItemCount(): Int {
        return if (enabled) 1 else 0
    }
}
