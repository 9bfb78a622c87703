/*
 * Favourites are kept as one JSON list in LastUsedZonesPreferences.favoriteZones. putFavorite
 * rewrites the whole list on each call, and getFavorites reads it back and keeps the menu point's
 * entries, so the stored order is the order shown.
 */
package no.syrorix.mobillett.utility

import android.content.Context

import com.google.gson.reflect.TypeToken

import no.syrorix.android.restserviceutils.GsonSingleton
import no.syrorix.mobillett.model.Favorite
import no.syrorix.mobillett.model.ZoneSelection
import no.syrorix.mobillett.prefs.LastUsedZonesPreferences

/**
 * The favourites of the purchase screens: each purchase is kept, newest first, once per sub menu and
 * zone selection, and listed in the favourites panel of its menu point.
 */
object FavoriteTicketsHandler {

    @JvmStatic
    fun getFavorites(context: Context, menuPointId: String): List<Favorite> =
        readFavorites(context).filter { it.menuPointId == menuPointId }

    @JvmStatic
    fun putFavorite(context: Context?, menuPointId: String?, subMenuPointId: String?, title: String?, selection: ZoneSelection?) {
        // Without a context, menu point or sub menu point nothing is stored, because readFavorites
        // would drop such an entry anyway.
        if (context == null || menuPointId == null || subMenuPointId == null) {
            return
        }
        val favorite = Favorite(menuPointId, subMenuPointId, title, selection)
        // Drops any stored entry equal to the new one under Favorite's equals, so repeating a
        // purchase moves it to the front instead of listing it twice.
        val favorites = readFavorites(context).filterNot { it == favorite }
        LastUsedZonesPreferences(context).favoriteZones = GsonSingleton.getInstance().toJson(listOf(favorite) + favorites)
    }

    /**
     * A missing value gives null from Gson and a malformed one throws, and both give an empty
     * list; entries lacking a menu point or sub menu point are skipped.
     */
    private fun readFavorites(context: Context): List<Favorite> = try {
        GsonSingleton.getInstance().fromJson<List<Favorite>>(
            LastUsedZonesPreferences(context).favoriteZones,
            object : TypeToken<List<Favorite>>() {}.type
        )?.filter { it.menuPointId != null && it.subMenuPoint != null } ?: emptyList()
    } catch (e: RuntimeException) {
        emptyList()
    }
}
