package no.syrorix.mobillett.prefs

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import no.syrorix.android.architectureutils.prefs.AbstractPrefs

class NotificationsPreferences(ctx: Context) : AbstractPrefs(
    ctx,
    ctx.getSharedPreferences(NotificationsPreferences::class.java.simpleName, Context.MODE_PRIVATE)
) {
    /**
     * The texts of the push messages shown since the user last dismissed the notification; the
     * next message's notification lists them all.
     */
    fun getNotifications(): List<String> =
        getStringPref(PREF_KEY_NOTIFICATIONS)?.let { Gson().fromJson<List<String>>(it, LIST_TYPE) } ?: emptyList()

    fun setNotifications(notifications: List<String>) =
        putStringPref(PREF_KEY_NOTIFICATIONS, Gson().toJson(notifications))

    /**
     * Whether active tickets are shown as ongoing notifications; on until the user turns it off.
     */
    var showOngoingTicketNotifications: Boolean
        get() = getBooleanPref(PREF_KEY_SHOW_ONGOING_TICKET_NOTIFICATIONS) ?: true
        set(value) = putBooleanPref(PREF_KEY_SHOW_ONGOING_TICKET_NOTIFICATIONS, value)

    companion object {
        private const val PREF_KEY_NOTIFICATIONS = "notifications"
        private const val PREF_KEY_SHOW_ONGOING_TICKET_NOTIFICATIONS = "show_ongoing_ticket_notifications"
        private val LIST_TYPE = object : TypeToken<List<String>>() {}.type
    }
}
