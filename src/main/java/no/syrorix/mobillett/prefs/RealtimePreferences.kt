/*
 * Stores the favourite quays as a single string, returning "[]" when none have been saved.
 */
package no.syrorix.mobillett.prefs

import android.content.Context
import no.syrorix.android.architectureutils.prefs.AbstractPrefs

/**
 * Renaming the class changes the preference file name and loses saved favourites.
 */
class RealtimePreferences(ctx: Context) : AbstractPrefs(
    ctx,
    ctx.getSharedPreferences(RealtimePreferences::class.java.simpleName, Context.MODE_PRIVATE)
) {
    var favoriteQuays: String
        get() = getStringPref(PREF_KEY_FAVORITE_QUAYS) ?: "[]"
        set(value) = putStringPref(PREF_KEY_FAVORITE_QUAYS, value)

    companion object {
        private const val PREF_KEY_FAVORITE_QUAYS = "favoriteQuays"
    }
}
