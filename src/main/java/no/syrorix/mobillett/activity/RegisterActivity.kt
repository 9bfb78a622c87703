/*
 * Collects a country code and mobile number, checks the number's format, posts a PIN code
 * challenge, and then either launches a captcha or goes straight to PIN entry. The entered values
 * live in one SavedState object. Listeners update it, onSaveInstanceState writes it to the bundle,
 * and onCreate reads it back, so input survives recreation. Network work runs in doInBackground
 * chains whose callbacks update the views. The privacy policy link and the country code list are
 * fetched on their own at startup, and a successful captcha leads into the same hand-off to
 * RegisterPinActivity.
 */
package no.syrorix.mobillett.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.viewbinding.library.activity.viewBinding
import android.widget.Toast
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.architectureutils.activityarguments.getSavedState
import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.android.architectureutils.activityarguments.putSavedState
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.CountryCodeArrayAdapter
import no.syrorix.mobillett.databinding.RegisterActivityBinding
import no.syrorix.mobillett.model.CountryCode
import no.syrorix.mobillett.model.PinCodeChallenge
import no.syrorix.mobillett.model.PinCodeChallengeResponse
import no.syrorix.mobillett.model.getCaptchaLink
import no.syrorix.mobillett.model.getCountryCodesLink
import no.syrorix.mobillett.model.getPinCodeChallengeLink
import no.syrorix.mobillett.model.getPrivacyPolicyLink
import no.syrorix.mobillett.resultcontract.CaptchaActivityResultContract
import no.syrorix.mobillett.utility.PhoneNumberFormatValidation
import no.syrorix.mobillett.utility.ext.onImeActionGo
import no.syrorix.mobillett.utility.ext.setHtml
import no.syrorix.mobillett.watcher.addAutoErrorClearer

class RegisterActivity : MobillettActivity() {

    private val viewBinding by viewBinding<RegisterActivityBinding>()

    // saved state fields
    data class SavedState(
        var countryCode: CountryCode = CountryCode.norway,
        var mobileNumber: String = ""
    ) : BundleData()
    /**
     * Assigned right after super.onCreate, before any listener is attached, because the listeners
     * and onSaveInstanceState all read or write it.
     */
    lateinit var savedState: SavedState

    /**
     * Registered as a field initializer so it is in place before the activity starts. A successful
     * captcha result carries the challenge and response forward to PIN entry.
     */
    private val captchaLauncher = registerForActivityResult(CaptchaActivityResultContract()) {
        if (it.isSuccessful) {
            goToRegisterPin(it.challenge, it.response)
        } else {
            Toast.makeText(this, R.string.captcha_login_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Created empty in onCreate and filled only once downloadCountryCodes succeeds, so the
     * dropdown may have no entries at first.
     */
    private lateinit var countryCodeAdapter: CountryCodeArrayAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // restore or create new savedState
        savedState = bundle?.getSavedState<SavedState>() ?: SavedState()

        countryCodeAdapter = CountryCodeArrayAdapter(this)
        // The click listener stores the chosen item only if it is a CountryCode. Any other item
        // type leaves the previous country unchanged.
        viewBinding.phoneNumberView.cc.apply {
            // create and assign CountryCodeAdapter for cc AutoCompleteTextView
            setAdapter(countryCodeAdapter)
            // on CC selection - save to savedState
            setOnItemClickListener { _, _, position, _ ->
                (adapter.getItem(position) as? CountryCode)?.let { countryCode ->
                    savedState.countryCode = countryCode
                }
            }
        }
        // The stored number is written back with setText after the watcher is attached. That write
        // fires afterTextChanged, which puts the same value back into savedState.
        viewBinding.phoneNumberView.phoneNumber.apply {
            // set the action for enter click in the field (keyboard go) to do the same as for register button
            onImeActionGo {
                onRegisterButtonClick()
            }
            // on mobile number text change - save to savedState
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    savedState.mobileNumber = s.toString()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // auto clear wrapper error when entered text changes
            addAutoErrorClearer(viewBinding.phoneNumberView.phoneNumberWrapper)
            // set previously entered value
            setText(savedState.mobileNumber)
        }
        // set previously selected value
        viewBinding.phoneNumberView.cc.setText(savedState.countryCode.toString(), false)
        // set register button on click listener
        viewBinding.registerButton.setOnClickListener {
            onRegisterButtonClick()
        }

        // fetch root resource for privacy policy url
        fetchPrivacyPolicyUrl()

        // load country codes into country code adapter
        downloadCountryCodes()
    }

    /**
     * Pairs with getSavedState in onCreate. Both the country code and the number travel in this
     * one object.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedState(savedState)
    }

    private fun fetchPrivacyPolicyUrl() {
        // The privacy text is built by inserting the fetched URL into the privacy_policy_text
        // format string and rendering the result as HTML. A null URL makes the !! throw inside
        // onExecute.
        doInBackground<String>()
            .onExecute { api.getRoot().getPrivacyPolicyLink().url!! }
            .onSuccess { privacyPolicyUrl ->
                viewBinding.privacyPolicyText.setHtml(String.format(resources.getString(R.string.privacy_policy_text), privacyPolicyUrl))
            }
            .onError {
                // on error hide privacy policy text and clear text
                viewBinding.privacyPolicyText.visibility = View.GONE
                viewBinding.privacyPolicyText.text = null
            }
            .start()
    }

    private fun downloadCountryCodes() {
        doInBackground<List<CountryCode>>()
            .onExecute {
                // Fetches the root resource first, then follows its country codes link and keeps
                // only the items list.
                api.getRoot().getCountryCodesLink().httpGet(api).items
            }
            .onSuccess {
                // Clearing first means a repeated download replaces the list instead of adding
                // duplicates.
                countryCodeAdapter.clear()
                countryCodeAdapter.addAll(it)
            }
            .onError { e ->
                Toast.makeText(this, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
            }
            .start()
    }

    private fun onRegisterButtonClick() {
        // The call code is passed as a string. Any state other than OK puts that state's message
        // on the wrapper and sends no request. The auto error clearer removes the message once the
        // text changes.
        PhoneNumberFormatValidation.getPhoneNumberFormatState(savedState.mobileNumber, savedState.countryCode.callCode.toString()).also {
            if (it != PhoneNumberFormatValidation.State.OK) {
                viewBinding.phoneNumberView.phoneNumberWrapper.error = getString(it.stringResId)
            } else {
                viewBinding.phoneNumberView.phoneNumberWrapper.error = null
                doInBackground<Pair<PinCodeChallenge, PinCodeChallengeResponse>>()
                    .onStart {
                        // Paired with the hide in onEnd. When goToRegisterPin has called finish,
                        // the overlay is left showing because the activity is closing.
                        viewBinding.progressOverlay.show()
                    }
                    .onExecute {
                        val challenge = PinCodeChallenge(savedState.countryCode.callCode.toString(), savedState.mobileNumber)
                        // Uses the root cached on app, while the other fetches call api.getRoot().
                        // The !! throws if that root is null.
                        val response: PinCodeChallengeResponse = app.root!!.getPinCodeChallengeLink().httpPost(api, challenge)
                        challenge to response
                    }
                    .onSuccess { (challenge, response) ->
                        // a missing captcha link means no captcha is required
                        try {
                            // Called only to see whether it throws. A NoSuchLinkException means no
                            // captcha is needed, so control goes straight to goToRegisterPin.
                            response.getCaptchaLink()
                            captchaLauncher.launch(challenge to response)
                        } catch (e: NoSuchLinkException) {
                            goToRegisterPin(challenge, response)
                        }
                    }
                    .onError { e ->
                        if (!isFinishing) {
                            Toast.makeText(this, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show()
                        }
                    }
                    .onEnd {
                        if (!isFinishing) {
                            viewBinding.progressOverlay.hide()
                        }
                    }
                    .start()
            }
        }
    }

    /**
     * Does nothing if either value is null, so a captcha result without them leaves the user on
     * this screen.
     */
    private fun goToRegisterPin(challenge: PinCodeChallenge?, response: PinCodeChallengeResponse?) {
        if (challenge != null && response != null) {
            // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to
            // RegisterPinActivity. Whoever started registration then gets its result from the PIN
            // screen.
            intent<RegisterPinActivity>()
                .putArguments(RegisterPinActivity.Arguments(challenge.mobileNumber, challenge.countryCode, response))
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                .start()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            // Finishing removes this screen from the back stack. Returning from PIN entry
            // therefore does not land here.
            finish()
        }
    }
}
