/*
 * Shows a captcha page in a web view by filling in the hooks of the inherited external payment web
 * view flow. The page address comes from the challenge response passed in as arguments, and two
 * custom-scheme addresses are supplied as the success and cancel markers. On success it hands the
 * original challenge and response back to the caller through the result contract's intent and
 * closes with a fade. Cancelling, from its own button or from the inherited flow, closes with the
 * same fade.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate

import no.syrorix.android.architectureutils.activityarguments.ActivityArgumentsDelegate
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.architectureutils.externalpayment.ExternalPaymentWebViewActivity
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.CaptchaActivityBinding
import no.syrorix.mobillett.model.PinCodeChallenge
import no.syrorix.mobillett.model.PinCodeChallengeResponse
import no.syrorix.mobillett.model.getCaptchaLink
import no.syrorix.mobillett.resultcontract.CaptchaActivityResultContract

class CaptchaWebActivity : ExternalPaymentWebViewActivity() {
    private val viewBinding: CaptchaActivityBinding by ActivityViewBindingDelegate(CaptchaActivityBinding::class.java)
    private val arguments: Arguments by ActivityArgumentsDelegate(Arguments::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cancel button goes through the same override as the inherited cancel path, so both
        // end with the fade transition.
        viewBinding.buttonCancel.setOnClickListener { onExternalPaymentCancelled() }
        setIsLoading(true)
    }

    @Throws(NoSuchLinkException::class)
    override fun getExternalPaymentUrl(): String {
        // A NoSuchLinkException from getCaptchaLink is left to propagate, as declared above; a
        // link found with a null url becomes a RuntimeException instead.
        return arguments.response.getCaptchaLink().url
            ?: throw RuntimeException("Captcha URL is missing")
    }

    override fun getWebView() = viewBinding.externalPaymentWebView
    override fun getProgressOverlayView() = viewBinding.progressOverlay
    override val externalPaymentCancelledUrl = "mobillett:failed"
    override val externalPaymentSuccessUrl = "mobillett:success"

    /**
     * No URL gets special handling here.
     */
    override fun handleSpecialUrl(url: String) = false

    override fun onExternalPaymentSuccess(paymentMethodId: String) {
        setIsLoading(true)

        // Both arguments go back unchanged, so the caller gets the challenge together with its
        // response.
        val resultIntent = CaptchaActivityResultContract.createResultIntent(
            arguments.challenge,
            arguments.response
        )
        setResult(RESULT_OK, resultIntent)
        finish()
        // This runs after finish so the fade replaces the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onExternalPaymentCancelled() {
        super.onExternalPaymentCancelled()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Both values are required and are read from the activity's bundle through
     * ActivityArgumentsDelegate.
     */
    data class Arguments(
        val challenge: PinCodeChallenge,
        val response: PinCodeChallengeResponse
    ) : BundleData()
}
