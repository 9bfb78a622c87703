/*
 * Stores the security type, a purchase code and a token; the purchase code is the only value with
 * no fallback and can be null.
 */
package no.syrorix.mobillett.prefs

import android.content.Context
import no.syrorix.android.architectureutils.prefs.AbstractPrefs
import no.syrorix.mobillett.model.Security

class SecurityPreferences(ctx: Context) : AbstractPrefs(
    ctx,
    ctx.getSharedPreferences(SecurityPreferences::class.java.simpleName, Context.MODE_PRIVATE)
) {

    /**
     * Written with toString and read with fromString, so both must agree on the text; an unset
     * value parses "SECURITY_UNKNOWN" instead.
     */
    var securityType: Security.Type
        get() = Security.Type.fromString(getStringPref(PREF_KEY_SECURITY_TYPE) ?: "SECURITY_UNKNOWN")
        set(value) = putStringPref(PREF_KEY_SECURITY_TYPE, value.toString())

    var purchaseCode: String?
        get() = getStringPref(PREF_KEY_PURCHASE_CODE)
        set(value) = putStringPref(PREF_KEY_PURCHASE_CODE, value)

    /**
     * Empty string when nothing is stored.
     */
    var skanparkToken: String
        get() = getStringPref(PREF_KEY_SKANPARK_TOKEN) ?: ""
        set(value) = putStringPref(PREF_KEY_SKANPARK_TOKEN, value)

    companion object {
        private const val PREF_KEY_SECURITY_TYPE = "securityType"
        private const val PREF_KEY_PURCHASE_CODE = "purchaseCode"
        private const val PREF_KEY_SKANPARK_TOKEN = "skanparkToken"
    }
}
