/*
 * Opens CaptchaWebActivity with a challenge and response pair passed as Arguments, and turns its
 * result into a CaptchaResponse. createResultIntent stores both objects under the keys that
 * parseResult reads back with getSerializable. Unlike the other contracts, this one never returns
 * null: a failed or cancelled result becomes CaptchaResponse(null, null, false), while the third
 * field is true only when the result is OK and extras are present.
 */
package no.syrorix.mobillett.resultcontract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.mobillett.activity.CaptchaWebActivity
import no.syrorix.mobillett.model.CaptchaResponse
import no.syrorix.mobillett.model.PinCodeChallenge
import no.syrorix.mobillett.model.PinCodeChallengeResponse

class CaptchaActivityResultContract : ActivityResultContract<kotlin.Pair<PinCodeChallenge, PinCodeChallengeResponse>, CaptchaResponse>() {

    companion object {
        private const val EXTRA_CHALLENGE = "no.syrorix.mobillett.extra.CHALLENGE"
        private const val EXTRA_RESPONSE = "no.syrorix.mobillett.extra.RESPONSE"

        /**
         * Either value may be null; parseResult reads them back with a safe cast, so a null or
         * differently typed value arrives as a null field rather than an error.
         */
        fun createResultIntent(challenge: PinCodeChallenge?, response: PinCodeChallengeResponse?): Intent =
                Intent()
                        .putExtra(EXTRA_CHALLENGE, challenge)
                        .putExtra(EXTRA_RESPONSE, response)
    }

    override fun createIntent(context: Context, input: kotlin.Pair<PinCodeChallenge, PinCodeChallengeResponse>): Intent {
        // The pair is split so both halves can be wrapped in the activity's Arguments.
        val (challenge, response) = input
        return intent<CaptchaWebActivity>(context)
                .putArguments(CaptchaWebActivity.Arguments(challenge, response))
                .get()
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CaptchaResponse =
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // An OK result with extras counts as success even if both fields come back null,
                // for example when createResultIntent was given two nulls.
                intent.extras?.let { extras ->
                    CaptchaResponse(
                            extras.getSerializable(EXTRA_CHALLENGE) as? PinCodeChallenge,
                            extras.getSerializable(EXTRA_RESPONSE) as? PinCodeChallengeResponse,
                            true
                    )
                } ?: CaptchaResponse(null, null, false)
            } else {
                // Covers a cancelled result and a missing intent, which look the same to the
                // caller.
                CaptchaResponse(null, null, false)
            }
}
