/*
 * Shows Favorite items as FavoriteItemView rows. Apart from view creation, all behaviour is
 * inherited from RecyclerViewAdapterBase.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.mobillett.model.Favorite
import no.syrorix.mobillett.view.FavoriteItemView

class FavoritesAdapter(private val context: Context) : RecyclerViewAdapterBase<Favorite, FavoriteItemView>() {
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): FavoriteItemView {
        return FavoriteItemView(context)
    }
}
