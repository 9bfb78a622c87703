package no.syrorix.mobillett.interfaces

import no.syrorix.mobillett.model.Favorite

/** Told when a favourite in the favourites panel is chosen. */
interface FavoritesNavigationListener {
    fun onFavoritesNavigationItemClick(favorite: Favorite)
}
