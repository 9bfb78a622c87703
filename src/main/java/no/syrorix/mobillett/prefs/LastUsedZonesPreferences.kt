/*
 * Persists the last selected and favourite zones as strings, read back as "[]" when nothing has
 * been stored so callers never receive null.
 */
package no.syrorix.mobillett.prefs

import android.content.Context
import no.syrorix.android.architectureutils.prefs.AbstractPrefs

/**
 * The file name is a fixed literal; changing it makes previously saved zones unreadable.
 */
class LastUsedZonesPreferences(ctx: Context) : AbstractPrefs(
    ctx,
    ctx.getSharedPreferences("no.syrorix.mobillett.activity.SideMenuActivity__LastUsedZonesPreferences", Context.MODE_PRIVATE)
) {
    var lastSelectionZones: String
        get() = getStringPref(PREF_KEY_LAST_SELECTION_ZONES) ?: "[]"
        set(value) = putStringPref(PREF_KEY_LAST_SELECTION_ZONES, value)

    var favoriteZones: String
        get() = getStringPref(PREF_KEY_FAVORITE_ZONES) ?: "[]"
        set(value) = putStringPref(PREF_KEY_FAVORITE_ZONES, value)

    companion object {
        private const val PREF_KEY_LAST_SELECTION_ZONES = "lastSelectionZones"
        private const val PREF_KEY_FAVORITE_ZONES = "favoriteZones"
    }
}
