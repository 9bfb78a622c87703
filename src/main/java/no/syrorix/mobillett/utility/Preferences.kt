package no.syrorix.mobillett.utility

import android.content.Context
import android.content.SharedPreferences
import android.util.Pair

import java.util.UUID

import no.syrorix.mobillett.interfaces.PaymentMethod
import no.syrorix.mobillett.model.PaymentChannel

/**
 * The app's own settings: the device id, the push token, the credentials the API is called with
 * and the payment method the user last chose.
 */
class Preferences(ctx: Context) {

    private val prefs: SharedPreferences =
        ctx.getSharedPreferences(Preferences::class.java.simpleName, Context.MODE_PRIVATE)

    /**
     * A random id of this installation, made on first read and kept from then on.
     */
    val instanceId: String
        get() = prefs.getString(PREF_KEY_INSTANCE_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(PREF_KEY_INSTANCE_ID, it).apply() }

    /**
     * The push token of this device; null until one is known.
     */
    var fcmToken: String?
        get() = prefs.getString(PREF_KEY_FCM_TOKEN, null)
        set(value) = prefs.edit().putString(PREF_KEY_FCM_TOKEN, value).apply()

    /**
     * The user's phone number; empty when logged out.
     */
    var number: String
        get() = prefs.getString(PREF_KEY_NUMBER, null) ?: ""
        set(value) = prefs.edit().putString(PREF_KEY_NUMBER, value).apply()

    /**
     * The user's password (the token sent with every call); empty when logged out.
     */
    var password: String
        get() = prefs.getString(PREF_KEY_PASSWORD, null) ?: ""
        set(value) = prefs.edit().putString(PREF_KEY_PASSWORD, value).apply()

    /**
     * The chosen payment channel id ("" when none is chosen) and payment method id (null when the
     * channel has no method of its own).
     */
    val selectedPaymentMethod: Pair<String, String?>
        get() = Pair(
            prefs.getString(PREF_KEY_PAYMENT_CHANNEL_ID, null) ?: "",
            prefs.getString(PREF_KEY_PAYMENT_METHOD_ID, null)
        )

    fun setSelectedPaymentMethod(paymentChannel: PaymentChannel, paymentMethod: PaymentMethod?) {
        prefs.edit()
            .putString(PREF_KEY_PAYMENT_CHANNEL_ID, paymentChannel.id)
            .putString(PREF_KEY_PAYMENT_METHOD_ID, paymentMethod?.paymentMethodId)
            .apply()
    }

    fun clearSelectedPaymentMethod() {
        prefs.edit()
            .remove(PREF_KEY_PAYMENT_CHANNEL_ID)
            .remove(PREF_KEY_PAYMENT_METHOD_ID)
            .apply()
    }

    /**
     * Whether single-ticket expiry notifications are delivered; on until the user turns them off.
     */
    var notificationSingle: Boolean
        get() = prefs.getBoolean(PREF_KEY_NOTIFICATION_SINGLE, true)
        set(value) = prefs.edit().putBoolean(PREF_KEY_NOTIFICATION_SINGLE, value).apply()

    /**
     * Whether period-ticket expiry notifications are delivered; on until the user turns them off.
     */
    var notificationPeriod: Boolean
        get() = prefs.getBoolean(PREF_KEY_NOTIFICATION_PERIOD, true)
        set(value) = prefs.edit().putBoolean(PREF_KEY_NOTIFICATION_PERIOD, value).apply()

    /**
     * Whether the "card expired" notice was shown for the card with this nickname.
     */
    fun checkIfNotifExpiredShown(nickname: String?): Boolean =
        prefs.getBoolean(PREF_KEY_NOTIF_EXPIRED_SHOWN + nickname, false)

    fun setNotifExpiredShown(nickname: String?) {
        prefs.edit().putBoolean(PREF_KEY_NOTIF_EXPIRED_SHOWN + nickname, true).apply()
    }

    /**
     * Whether the "card expires next month" notice was shown for the card with this nickname.
     */
    fun checkIfNotifWillExpireShown(nickname: String?): Boolean =
        prefs.getBoolean(PREF_KEY_NOTIF_WILL_EXPIRE_SHOWN + nickname, false)

    fun setNotifWillExpireShown(nickname: String?) {
        prefs.edit().putBoolean(PREF_KEY_NOTIF_WILL_EXPIRE_SHOWN + nickname, true).apply()
    }

    companion object {
        private const val PREF_KEY_INSTANCE_ID = "instanceId"
        private const val PREF_KEY_FCM_TOKEN = "fcmToken"
        private const val PREF_KEY_NUMBER = "number"
        private const val PREF_KEY_PASSWORD = "password"
        private const val PREF_KEY_PAYMENT_CHANNEL_ID = "paymentChannelId"
        private const val PREF_KEY_PAYMENT_METHOD_ID = "paymentMethodId"
        private const val PREF_KEY_NOTIFICATION_SINGLE = "notificationSingle"
        private const val PREF_KEY_NOTIFICATION_PERIOD = "notificationPeriod"
        private const val PREF_KEY_NOTIF_EXPIRED_SHOWN = "notifExpiredShown_"
        private const val PREF_KEY_NOTIF_WILL_EXPIRE_SHOWN = "notifWillExpireShown_"
    }
}
