/*
 * Supplies SubUser rows to a RecyclerView, building a SubUserItemView for each and running the
 * base class's binding first. One shared SubUserClickListener is handed to every row, and the rows
 * report delete and resend taps through it.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.model.SubUser
import no.syrorix.mobillett.view.SubUserItemView

/**
 * Recyclerview Adapter for sub users list.
 */
class SubUserAdapter(private val context: Context) : RecyclerViewAdapterBase<SubUser, SubUserItemView>() {

    interface SubUserClickListener {
        fun onDeleteClick(subUser: SubUser)
        fun onResendClick(subUser: SubUser)
    }

    var subUserClickListener: SubUserClickListener? = null

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): SubUserItemView {
        return SubUserItemView(context)
    }

    override fun onBindViewHolder(holder: ViewWrapper<SubUser, SubUserItemView>, position: Int) {
        super.onBindViewHolder(holder, position)
        // This is set again on each bind, so a listener assigned later reaches a row only once
        // that row is rebound.
        holder.view.listener = subUserClickListener
    }
}
