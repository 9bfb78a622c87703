package no.syrorix.mobillett.prefs

import android.content.Context
import com.google.gson.reflect.TypeToken
import no.syrorix.android.architectureutils.prefs.AbstractPrefs
import no.syrorix.android.restserviceutils.GsonSingleton
import no.syrorix.mobillett.network.GcmNotificationMessage

class NotificationsPreferences(ctx: Context) : AbstractPrefs(
    ctx,
    ctx.getSharedPreferences(NotificationsPreferences::class.java.simpleName, Context.MODE_PRIVATE)
) {
    /**
     * Whether a running ticket is shown as an ongoing notification with its progress. On until
     * the user turns it off in the settings.
     */
    var showOngoingTicketNotifications: Boolean
        get() = getBooleanPref(PREF_KEY_SHOW_ONGOING_TICKET_NOTIFICATIONS) ?: true
        set(value) = putBooleanPref(PREF_KEY_SHOW_ONGOING_TICKET_NOTIFICATIONS, value)

    /** The push messages shown in the status bar and not yet cleared, oldest first. */
    fun getNotifications(): List<GcmNotificationMessage> =
        getStringPref(PREF_KEY_NOTIFICATIONS)?.let {
            GsonSingleton.getInstance().fromJson<List<GcmNotificationMessage>>(it, object : TypeToken<List<GcmNotificationMessage>>() {}.type)
        } ?: emptyList()

    fun setNotifications(notifications: List<GcmNotificationMessage>) {
        putStringPref(PREF_KEY_NOTIFICATIONS, GsonSingleton.getInstance().toJson(notifications))
    }

    companion object {
        private const val PREF_KEY_SHOW_ONGOING_TICKET_NOTIFICATIONS = "show_ongoing_ticket_notifications"
        private const val PREF_KEY_NOTIFICATIONS = "notifications"
    }
}
