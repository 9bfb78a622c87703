/*
 * Launches the manual sub-user screen and turns the intent it returns into a SubUserToAdd. The
 * companion's createResultIntent writes three extras under the same private keys that parseResult
 * reads back, so the two stay in step only while they share these constants. The Int launch input
 * is not used.
 */
package no.syrorix.mobillett.resultcontract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.mobillett.activity.AddSubUserManuallyActivity
import no.syrorix.mobillett.model.SubUserToAdd

class AddSubUserActivityResultContract : ActivityResultContract<Int, SubUserToAdd?>() {

    companion object {
        /**
         * Private, so createResultIntent and parseResult are the only code here that reads or
         * writes these keys.
         */
        private const val EXTRA_SUB_USER_COUNTRY_CODE = "no.syrorix.mobillett.extra.SUB_USER_COUNTRY_CODE"
        private const val EXTRA_SUB_USER_PHONE_NUMBER = "no.syrorix.mobillett.extra.SUB_USER_PHONE_NUMBER"
        private const val EXTRA_SUB_USER_NAME = "no.syrorix.mobillett.extra.SUB_USER_NAME"

        fun createResultIntent(cc: String, phoneNumber: String, name: String): Intent =
                Intent()
                        .putExtra(EXTRA_SUB_USER_COUNTRY_CODE, cc)
                        .putExtra(EXTRA_SUB_USER_PHONE_NUMBER, phoneNumber)
                        .putExtra(EXTRA_SUB_USER_NAME, name)
    }

    /**
     * The input is ignored and no extras are attached, so the screen always opens empty.
     */
    override fun createIntent(context: Context, input: Int): Intent =
            intent<AddSubUserManuallyActivity>(context)
                    .get()

    /**
     * Returns null when the result is not RESULT_OK, the intent or its extras are missing, or the
     * country code or phone number is absent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): SubUserToAdd? =
            if (resultCode == Activity.RESULT_OK && intent != null) {
                intent.extras?.let { extras ->
                    val countryCode = extras.getString(EXTRA_SUB_USER_COUNTRY_CODE)
                    val phoneNumber = extras.getString(EXTRA_SUB_USER_PHONE_NUMBER)
                    val name = extras.getString(EXTRA_SUB_USER_NAME)
                    // Only the country code and phone number are required; a missing name is
                    // passed on as null.
                    if (countryCode != null && phoneNumber != null) {
                        // Joined with no separator, e.g. "47" and "12345678" give "+4712345678",
                        // so a country code that already starts with "+" would produce "++".
                        SubUserToAdd("+" + countryCode + phoneNumber, name)
                    } else {
                        null
                    }
                }
            } else {
                null
            }
}
