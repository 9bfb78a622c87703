/*
 * Keeps the state of a purchase under way, its order id and two timestamps across app restarts.
 * Each getter replaces a missing value with false, an empty string or 0.
 */
package no.syrorix.mobillett.prefs

import android.content.Context
import no.syrorix.android.architectureutils.prefs.AbstractPrefs

/**
 * The file is named after the class, so renaming the class leaves earlier values in a file that is
 * no longer read.
 */
class PurchasePreferences(ctx: Context) : AbstractPrefs(
    ctx,
    ctx.getSharedPreferences(PurchasePreferences::class.java.simpleName, Context.MODE_PRIVATE)
) {
    /**
     * Independent of purchaseInProgressOrderId; neither setter changes the other value.
     */
    var purchaseInProgress: Boolean
        get() = getBooleanPref(PREF_KEY_PURCHASE_IN_PROGRESS) ?: false
        set(value) = putBooleanPref(PREF_KEY_PURCHASE_IN_PROGRESS, value)

    var purchaseInProgressOrderId: String
        get() = getStringPref(PREF_KEY_PURCHASE_IN_PROGRESS_ORDER_ID) ?: ""
        set(value) {
            putStringPref(PREF_KEY_PURCHASE_IN_PROGRESS_ORDER_ID, value)
        }

    /**
     * 0 means no automatic change has been recorded yet.
     */
    var lastPaymentChannelAutoChangeTimestampInSeconds: Long
        get() = getLongPref(PREF_KEY_LAST_PAYMENT_CHANNEL_AUTO_CHANGE_TIMESTAMP_IN_SECONDS) ?: 0
        set(value) = putLongPref(PREF_KEY_LAST_PAYMENT_CHANNEL_AUTO_CHANGE_TIMESTAMP_IN_SECONDS, value)

    var lastBuyButtonUpdate: Long
        get() = getLongPref(PREF_KEY_LAST_BUY_BUTTON_UPDATE) ?: 0
        set(value) = putLongPref(PREF_KEY_LAST_BUY_BUTTON_UPDATE, value)


    companion object {
        private const val PREF_KEY_PURCHASE_IN_PROGRESS = "purchaseInProgress"
        private const val PREF_KEY_PURCHASE_IN_PROGRESS_ORDER_ID = "purchaseInProgressOrderId"
        private const val PREF_KEY_LAST_PAYMENT_CHANNEL_AUTO_CHANGE_TIMESTAMP_IN_SECONDS = "lastPaymentChannelAutoChangeTimestampInSeconds"
        private const val PREF_KEY_LAST_BUY_BUTTON_UPDATE = "lastBuyButtonUpdate"
    }
}
