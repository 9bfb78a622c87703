package no.syrorix.android.architectureutils.adapter

import android.content.Context
import android.view.ViewGroup

import no.syrorix.android.architectureutils.model.Listable
import no.syrorix.android.architectureutils.view.ListItemView

/**
 * Shows Listable items as ListItemView rows built from the constructor's context. Subclasses
 * narrow the rows by overriding getFilteredItems.
 */
open class ListItemAdapter(private val context: Context) : RecyclerViewAdapterBase<Listable, ListItemView>() {

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): ListItemView {
        return ListItemView(context)
    }
}
