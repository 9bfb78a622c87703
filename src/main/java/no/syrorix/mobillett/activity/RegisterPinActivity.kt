/*
 * Verifies the SMS pin code and logs the user in. The intro shows the SMS sender, the country code
 * and the number from the arguments. Pressing Go or the button checks that a code was typed. It
 * then posts the verification on a background thread, stores the returned number and password in
 * prefs, loads the user with its details from the root's user link and sets it on the app. Success
 * broadcasts a reload of user data, sets RESULT_OK and may open the terms before finishing. An
 * error clears the stored credentials and shows the message under the field.
 */
package no.syrorix.mobillett.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.viewbinding.library.activity.viewBinding

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import no.syrorix.android.architectureutils.activityarguments.ActivityArgumentsDelegate
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.RegisterPinActivityBinding
import no.syrorix.mobillett.model.PinCodeChallengeResponse
import no.syrorix.mobillett.model.PinCodeVerification
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.model.getPinCodeVerificationLink
import no.syrorix.mobillett.model.userLink
import no.syrorix.mobillett.utility.ext.onImeActionGo
import no.syrorix.mobillett.watcher.addAutoErrorClearer

/**
 * Takes the pin code sent by SMS, stores the credentials the verification gives and loads the
 * user. Finishes with RESULT_OK once the user is logged in, opening the terms first when the user
 * has not accepted all of them.
 */
class RegisterPinActivity : MobillettActivity() {

    private val viewBinding by viewBinding<RegisterPinActivityBinding>()
    private val arguments: Arguments by ActivityArgumentsDelegate(Arguments::class)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        viewBinding.introView.text = getString(R.string.register_pin_intro,
            arguments.response.smsSenderNumber ?: "", arguments.countryCode, arguments.mobileNumber)
        viewBinding.pinCode.apply {
            onImeActionGo { onButtonClick() }
            addAutoErrorClearer(viewBinding.pinInputWrapper)
        }
        viewBinding.button.setOnClickListener { onButtonClick() }
    }

    private fun onButtonClick() {
        // Null text becomes an empty string and the code is trimmed, so a code of only spaces
        // counts as empty.
        val pinCode = viewBinding.pinCode.text?.toString()?.trim() ?: ""
        // An empty code is caught here and makes no request.
        if (pinCode.isEmpty()) {
            viewBinding.pinInputWrapper.error = getString(R.string.error_pin_code_empty)
            return
        }
        doInBackground<User>()
            .onStart {
                viewBinding.progressOverlay.show()
            }
            .onExecute {
                val verification = PinCodeVerification(arguments.countryCode, arguments.mobileNumber, pinCode)
                val credentials = arguments.response.getPinCodeVerificationLink().httpPost(api, verification)
                // The number in the answer wins, and without one the number typed earlier is kept.
                // A missing password is stored as an empty string.
                prefs.number = credentials.mobileNumber ?: arguments.mobileNumber
                prefs.password = credentials.password ?: ""
                // Loaded as DownloadSetupWorker does; the user is published only once its details
                // have downloaded.
                val user = httpGet<User>(api.getRoot().userLink, api)
                user.downloadDetails(api, true)
                app.user = user
                user
            }
            .onSuccess { user ->
                LocalBroadcastManager.getInstance(app).sendBroadcastSync(Intent("reload_userdata"))
                // sendBroadcastSync delivers to its receivers before it returns, so they have
                // reloaded user data before this screen finishes.
                setResult(Activity.RESULT_OK)
                if (!user.hasAcceptedAllTerms()) {
                    // The terms open as a separate screen, and this one still finishes with
                    // RESULT_OK right after.
                    intent<TermsActivity>().start()
                }
                finish()
            }
            .onError { e ->
                // A refused code leaves no credentials behind.
                prefs.number = ""
                prefs.password = ""
                // The error and end callbacks come on the main thread after the work, when the
                // screen may already be finishing. In that case its views are left alone.
                if (!isFinishing) {
                    viewBinding.pinInputWrapper.error = e.message ?: getString(R.string.error_pin_code_refused)
                }
            }
            .onEnd {
                if (!isFinishing) {
                    viewBinding.progressOverlay.hide()
                }
            }
            .start()
    }

    /**
     * Passed in by the previous screen: the number as entered, and the challenge answer that holds
     * the verification link and the sender number.
     */
    data class Arguments(
        val mobileNumber: String,
        val countryCode: String,
        val response: PinCodeChallengeResponse
    ) : BundleData()
}
