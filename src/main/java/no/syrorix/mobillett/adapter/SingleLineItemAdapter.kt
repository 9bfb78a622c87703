/*
 * Generic adapter that shows items of any type T in SingleLineItemView<T> rows. Only view creation
 * is overridden; the rest is inherited from RecyclerViewAdapterBase.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.mobillett.view.SingleLineItemView

class SingleLineItemAdapter<T>(private val context: Context) : RecyclerViewAdapterBase<T, SingleLineItemView<T>>() {
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): SingleLineItemView<T> {
        return SingleLineItemView<T>(context)
    }

}
