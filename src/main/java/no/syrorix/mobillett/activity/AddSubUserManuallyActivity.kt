/*
 * Lets the user enter a sub user's country code, mobile number and name, checks the number, and
 * returns all three to the calling screen as an activity result. Each input's listener copies its
 * value into a SavedState object as it changes. That object is written to the instance-state
 * bundle on save and read back in onCreate, so typed values survive recreation. Country codes are
 * loaded in the background after the views are set up and replace the dropdown's contents when
 * they arrive. The button and the Go action on the name field run the same check-and-return path.
 */
package no.syrorix.mobillett.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.AdapterView
import android.widget.Toast
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.architectureutils.activityarguments.getSavedStateWithExplicitKClass
import no.syrorix.android.architectureutils.activityarguments.putSavedState
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.adapter.CountryCodeArrayAdapter
import no.syrorix.mobillett.databinding.AddSubuserActivityBinding
import no.syrorix.mobillett.model.CountryCode
import no.syrorix.mobillett.model.getCountryCodesLink
import no.syrorix.mobillett.resultcontract.AddSubUserActivityResultContract
import no.syrorix.mobillett.utility.PhoneNumberFormatValidation
import no.syrorix.mobillett.utility.ext.onImeActionGo
import no.syrorix.mobillett.watcher.addAutoErrorClearer

class AddSubUserManuallyActivity : MobillettActivity() {

    /**
     * Defaults of Norway and empty strings apply whenever nothing was restored, as on first
     * launch.
     */
    data class SavedState(var countryCode: CountryCode = CountryCode.norway, var mobileNumber: String = "", var name: String = "") : BundleData()

    lateinit var savedState: SavedState

    private lateinit var countryCodeAdapter: CountryCodeArrayAdapter

    private val viewBinding: AddSubuserActivityBinding by ActivityViewBindingDelegate(AddSubuserActivityBinding::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a fresh SavedState when there is no bundle or the lookup under this key yields
        // null.
        savedState = savedInstanceState?.getSavedStateWithExplicitKClass(SavedState::class, "saved_instance_state") ?: SavedState()

        countryCodeAdapter = CountryCodeArrayAdapter(this)
        with(viewBinding) {
            phoneNumberView.cc.apply {
                setAdapter(countryCodeAdapter)
                onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        (adapter.getItem(position) as? CountryCode)?.let {
                            savedState.countryCode = it
                        }
                    }
                }
            }

            phoneNumberView.phoneNumber.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(text: Editable?) {
                        // Keeps the raw text, spaces included, so validation later sees exactly
                        // what was typed.
                        savedState.mobileNumber = text.toString()
                    }
                })
                addAutoErrorClearer(viewBinding.phoneNumberView.phoneNumberWrapper)
            }

            nameView.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(text: Editable?) {
                        savedState.name = text.toString()
                    }
                })
                // The Go key on the name field submits the same way the button does.
                onImeActionGo {
                    onAddSubUserButtonClick()
                }
            }

            // The listeners are already attached, so restoring text fires afterTextChanged and
            // writes the same value back into savedState, which changes nothing.
            phoneNumberView.phoneNumber.setText(savedState.mobileNumber)
            // Passing false for filter sets the text without filtering the dropdown's list.
            phoneNumberView.cc.setText(savedState.countryCode.toString(), false)
            nameView.setText(savedState.name)
            addSubuserButton.setOnClickListener { onAddSubUserButtonClick() }
        }

        // Runs on every onCreate, including after rotation, so the list is fetched again rather
        // than restored.
        downloadCountryCodes()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedState(savedState)
    }

    private fun downloadCountryCodes() {
        doInBackground<List<CountryCode>>()
            .onExecute {
                // Fetches the API root, follows its country-codes link and takes that response's
                // items as the list.
                api.getRoot().getCountryCodesLink().httpGet(api).items
            }
            .onSuccess {
                // Clearing first keeps a repeated load from adding duplicate entries.
                countryCodeAdapter.clear()
                countryCodeAdapter.addAll(it)
            }
            .onError {
                // Falls back to the exception's toString when it has no message.
                Toast.makeText(this@AddSubUserManuallyActivity, it.message ?: it.toString(), Toast.LENGTH_SHORT).show()
            }
            .start()
    }

    private fun onAddSubUserButtonClick() {
        // The call code is passed as text. Any state other than OK puts that state's message on
        // the phone field and returns early with no result.
        val state = PhoneNumberFormatValidation.getPhoneNumberFormatState(savedState.mobileNumber, savedState.countryCode.callCode.toString())

        when (state) {
            PhoneNumberFormatValidation.State.OK -> {}
            else -> {
                viewBinding.phoneNumberView.phoneNumberWrapper.error = getString(state.stringResId)
                return
            }
        }
        // Reached only when the number is valid, so any earlier error is removed.
        viewBinding.phoneNumberView.phoneNumberWrapper.error = null

        // Only the name is trimmed, of every char up to and including space: "  abc " becomes
        // "abc". The number is passed exactly as typed.
        val resultIntent = AddSubUserActivityResultContract.createResultIntent(savedState.countryCode.callCode.toString(), savedState.mobileNumber, savedState.name.trim { it <= ' ' })

        // The result is set before finish so the caller receives RESULT_OK with this intent.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
