/*
 * Callback through which the favourites list reports the zone item the user tapped.
 */
package no.syrorix.mobillett.view.favorites;

import no.syrorix.mobillett.model.ZoneDataObject;

public interface FavoritesNavigationCallback {
    void onFavoritesNavigationItemClick(ZoneDataObject item);
}
