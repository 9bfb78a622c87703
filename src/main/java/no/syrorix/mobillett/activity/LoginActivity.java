/*
 * Logs a user in with a country calling code, mobile number and password. On first show it
 * downloads the country code list into the application object if none is cached, then fills the
 * code and country name from saved state, the device, or a default. A background login request
 * either reports an error in a dialog, or stores credentials and user data in preferences and the
 * application. It may then send the user to set a personal password before returning RESULT_OK to
 * the caller.
 */
package no.syrorix.mobillett.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.wrapper.AuthenticateWrapper;
import no.syrorix.mobillett.model.wrapper.CountryCodesWrapper;
import no.syrorix.mobillett.network.NetworkUtilities;
import no.syrorix.mobillett.utility.CountryCodeUtility;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.PhoneNumberFormatValidation.State;
import no.syrorix.mobillett.utility.PhoneNumberFormatValidation;
import no.syrorix.mobillett.watcher.ErrorClearingEditTextWatcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends MobillettActivity {

    @ViewById(R.id.etMobileNumber)
    protected EditText numberInput;

    @ViewById(R.id.etMobileNumberParent)
    TextInputLayout numberInputParent;

    @ViewById(R.id.etKey)
    protected EditText keyInput;

    @ViewById(R.id.btnLogin)
    protected AppCompatButton loginButton;

    @ViewById(R.id.include_country_code)
    protected LinearLayout countryCodeLayout;

    @ViewById(R.id.country_code)
    protected TextView countryCodeTextView;

    @ViewById(R.id.country_code_name)
    protected TextView countryCodeNameTextView;

    /**
     * Stored without the plus sign as decimal digits, for example "47"; setCountryCode parses it
     * with Integer.parseInt, which throws on anything else.
     */
    @InstanceState
    protected String countryCode;

    @InstanceState
    protected String countryCodeName;

    /**
     * Request code for the personal password screen; onRequestPersonalPassword is bound to it.
     */
    private static final int REQUEST_PERSONAL_PASSWORD = 0;

    private ProgressDialog progressDialog;

    @AfterViews
    public void afterViews() {
        // With no cached list, setCountryCode is deferred to onCountryCodeFinished, which runs
        // whether or not the download succeeds.
        if (((MobillettApplication) this.getApplicationContext()).getCountryCallingCodeArray() == null) {
            progressDialog = createRegisteredLoadingDialog();
            downloadCountryCodes();
        } else {
            setCountryCode(countryCode, countryCodeName);
        }
        ErrorClearingEditTextWatcher.bind(numberInput, numberInputParent);
    }

    @Background
    protected void downloadCountryCodes() {
        try {
            CountryCodesWrapper countryCodesWrapper = mobillettAPI.getCountryCallingCodes();
            onCountryCodeFinished(countryCodesWrapper);
        } catch (final RestServiceException e) {
            e.printStackTrace();
            // On failure null is passed so the UI callback still closes the dialog and fills in
            // the code.
            onCountryCodeFinished(null);
        }
    }

    /**
     * The request code must match the one used in onCountryCodeClick.
     */
    @OnActivityResult(CountryCodeActivity.ACTIVITY_REQUEST_CODE)
    public void onActivityResult(int result, @OnActivityResult.Extra("country_code_extra_name") int code,
                                 @OnActivityResult.Extra("country_name_extra_name") String countryName) {
        if (result == Activity.RESULT_OK) {
            // The code arrives as an int and is stored as its decimal string, so 46 becomes "46".
            setCountryCode(String.valueOf(code), countryName);
        }
    }

    /**
     * The code falls back from the argument to the device-derived code, then to "47". The name
     * falls back from the argument to a lookup by code. For example, with (null, null) and no
     * device code, the text shows "+47" and the name comes from findCountryNameByPhoneCode(47).
     */
    private void setCountryCode(String countryCode, String countryName) {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = CountryCodeUtility.getCountryZipCode(getApplicationContext());
        }

        if (TextUtils.isEmpty(countryCode)) {
            // Setting default
            this.countryCode = "47";
        } else {
            this.countryCode = countryCode;
        }

        countryCodeTextView.setText("+" + this.countryCode);

        if (TextUtils.isEmpty(countryName)) {
            this.countryCodeName =
                    mobillettApplication.findCountryNameByPhoneCode(Integer.parseInt(this.countryCode));
        } else {
            this.countryCodeName = countryName;
        }

        countryCodeNameTextView.setText(this.countryCodeName);
    }

    @Click(R.id.btnLogin)
    protected void onLoginClick() {
        // Nothing happens, and no message is shown, unless both fields are non-empty and a code is
        // set.
        if (keyInput.getEditableText().toString().length() > 0 && numberInput.getEditableText().toString().length() > 0 && countryCode != null) {

            // The number is trimmed before it is checked and sent; the password is used as typed.
            String phoneNumber = numberInput.getText().toString().trim();

            State phoneNumberFormatState =
                    PhoneNumberFormatValidation.getPhoneNumberFormatState(phoneNumber, countryCode);

            // A bad format shows that state's message on the number field and stops before any
            // request is made.
            if (phoneNumberFormatState != State.OK) {
                numberInputParent.setError(getString(phoneNumberFormatState.getStringResId()));
                return;
            }

            String password = keyInput.getText().toString();
            progressDialog = createRegisteredLoadingDialog();
            // The button stays disabled until onLoginError enables it again; the success path
            // finishes or opens the password screen instead.
            loginButton.setEnabled(false);
            loginRequest(phoneNumber, password);
        }
    }

    @Click({ R.id.btnRegister, R.id.tvForgotKey })
    protected void onForgotClick() {
        // FLAG_ACTIVITY_FORWARD_RESULT makes the register screen's result go to whoever started
        // this login screen, which is why this one finishes right away.
        RegisterActivity_.intent(this).mobileNumber(numberInput.getText().toString().trim()).countryCode(countryCode)
                .flags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).start();
        finish();
    }

    @Click(R.id.include_country_code)
    protected void onCountryCodeClick() {
        CountryCodeActivity_.intent(this).startForResult(CountryCodeActivity.ACTIVITY_REQUEST_CODE);
    }

    @Background
    protected void loginRequest(final String number, final String pass) {
        AuthenticateWrapper authenticateWrapper = null;
        try {
            // A RestServiceException is swallowed here; the wrapper then stays null, which is
            // handled below as an error.
            authenticateWrapper = mobillettAPI.doLogin(countryCode, number, pass, "");
        } catch (RestServiceException e) {
        }

        if (authenticateWrapper == null || authenticateWrapper.error != null) {
            onLoginError(authenticateWrapper);

            // The device token is unregistered, using the device ID, only when no response came
            // back at all, not when the server returned an error.
            if (authenticateWrapper == null) {
                try {
                    mobillettAPI.unregisterToken(NetworkUtilities.getDeviceId(LoginActivity.this));
                } catch (RestServiceException e) {
                    e.printStackTrace();
                }
            }
        } else if (authenticateWrapper.isAuthenticated) {
            onLoginSuccess(authenticateWrapper, number, pass);
        }

        // Dismiss progress dialog
        dismissAndUnregisterDialog(progressDialog);

    }

    /**
     * Credentials go to preferences before the user, sub users, superuser flag and cards are put
     * into the application object. If the user has not set a personal password, that screen opens
     * first. Its result, whatever it is, then finishes this screen with RESULT_OK.
     */
    @UiThread
    protected void onLoginSuccess(AuthenticateWrapper authenticateWrapper, String mobileNumber, String password) {
        // Save credentials
        getPreferences().saveCredentials(mobileNumber, password, countryCode);

        // Clear input fields
        numberInput.setText("");
        keyInput.setText("");

        mobillettApplication.setUser(authenticateWrapper.user);
        mobillettApplication.setSubUsers(authenticateWrapper.subUserList);
        mobillettApplication.setSuperuser(authenticateWrapper.superuser);
        mobillettApplication.setCreditCards(authenticateWrapper.creditCardList);

        if (!authenticateWrapper.user.usedPersonalPassword()) {
            PersonalPasswordActivity_.intent(this).startForResult(REQUEST_PERSONAL_PASSWORD);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @OnActivityResult(REQUEST_PERSONAL_PASSWORD)
    protected void onRequestPersonalPassword() {
        setResult(RESULT_OK);
        finish();
    }

    @UiThread
    protected void onLoginError(AuthenticateWrapper authenticateWrapper) {
        // No dialog is built for an activity that is already closing.
        if (isFinishing()) {
            // Activity not running, do nothing
            return;
        }

        loginButton.setEnabled(true);

        new AlertDialog.Builder(this).setTitle(R.string.msg_error_title)
                .setMessage(
                        authenticateWrapper == null || authenticateWrapper.error == null ? getString(R.string.unknown_error) :
                                authenticateWrapper.error)
                .setPositiveButton(R.string.btn_ok, null).show();
    }

    @UiThread
    protected void onCountryCodeFinished(CountryCodesWrapper countryCodesWrapper) {
        if (countryCodesWrapper != null && countryCodesWrapper.countryCallingCodeList != null) {
            mobillettApplication.setCountryCallingCodeArray(countryCodesWrapper.countryCallingCodeList);
        }

        dismissAndUnregisterDialog(progressDialog);

        // Runs even when the download failed, so the code and name are still filled from saved
        // state, the device or the default.
        setCountryCode(this.countryCode, this.countryCodeName);
    }

}
