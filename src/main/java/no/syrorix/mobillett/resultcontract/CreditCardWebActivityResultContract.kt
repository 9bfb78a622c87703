/*
 * Opens CreditCardWebActivity and returns the card ID it reports, or null. createResultIntent and
 * parseResult share one private key, and a blank ID is stored as null so it reads back the same as
 * a cancelled result.
 */
package no.syrorix.mobillett.resultcontract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.mobillett.activity.CreditCardWebActivity

class CreditCardWebActivityResultContract : ActivityResultContract<Int, String?>() {

    companion object {
        private const val EXTRA_CREDIT_CARD_ID = "no.syrorix.mobillett.extra.CREDIT_CARD_ID"

        /**
         * For example, "" or "   " is stored as null, and parseResult then returns null, just as
         * it does for a cancellation.
         */
        fun createResultIntent(paymentMethodId: String): Intent =
                Intent()
                        .putExtra(EXTRA_CREDIT_CARD_ID, if (paymentMethodId.isBlank()) null else paymentMethodId)
    }

    /**
     * The Int input is ignored, and the activity gets no arguments.
     */
    override fun createIntent(context: Context, input: Int): Intent =
            intent<CreditCardWebActivity>(context)
                    .get()

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // Null when the extras or the key are missing.
                intent.extras?.getString(EXTRA_CREDIT_CARD_ID)
            } else {
                null
            }
}
