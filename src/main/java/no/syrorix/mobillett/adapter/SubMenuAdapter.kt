/*
 * Lists Listable menu entries as MenuPointListItemView rows. Only view creation is overridden, so
 * storing and binding are inherited from RecyclerViewAdapterBase.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.model.Listable
import no.syrorix.mobillett.view.MenuPointListItemView

class SubMenuAdapter(private val context: Context) : RecyclerViewAdapterBase<Listable, MenuPointListItemView>() {
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): MenuPointListItemView {
        return MenuPointListItemView(context)
    }

}
