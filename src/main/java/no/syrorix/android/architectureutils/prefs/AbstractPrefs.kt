package no.syrorix.android.architectureutils.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Typed access to one SharedPreferences file. The getters give null for a key never stored, so
 * subclasses choose their own defaults; putting null removes the key.
 */
abstract class AbstractPrefs(protected val context: Context, protected val sharedPreferences: SharedPreferences) {

    protected fun getStringPref(key: String): String? = sharedPreferences.getString(key, null)

    protected fun putStringPref(key: String, value: String?) {
        sharedPreferences.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    protected fun getBooleanPref(key: String): Boolean? =
        if (sharedPreferences.contains(key)) sharedPreferences.getBoolean(key, false) else null

    protected fun putBooleanPref(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    protected fun getLongPref(key: String): Long? =
        if (sharedPreferences.contains(key)) sharedPreferences.getLong(key, 0) else null

    protected fun putLongPref(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }
}
