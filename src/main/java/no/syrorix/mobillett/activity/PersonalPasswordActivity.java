/*
 * Lets the user set a new password after login. The password must be at least 6 characters and
 * match its confirmation. A valid password is sent in the background; an authenticated response
 * saves it to prefs and opens the terms screen. Accepting the terms returns RESULT_OK to the
 * caller.
 */
package no.syrorix.mobillett.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.model.wrapper.NewPasswordWrapper;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.personal_password_activity)
public class PersonalPasswordActivity extends MobillettActivity {

    @ViewById(R.id.etPasswordConfirm)
    protected EditText passwordConfirmInput;

    @ViewById(R.id.etPassword)
    protected EditText passwordInput;

    @ViewById(R.id.btnSetPassword)
    protected Button setPasswordButton;

    private ProgressDialog progressDialog;

    @Click(R.id.btnSetPassword)
    protected void onSetPasswordButtonClick(View view) {

        String errorMessage = null;

        // Length is counted in characters, so "abc12" (5) fails and "abc123" passes. Because
        // length is checked first, a short, mismatched pair shows only the too-short message.
        if (passwordInput.getEditableText().toString().length() < 6) {
            errorMessage = getResources().getString(R.string.msg_pass_tooshort);
        } else if (!passwordInput.getEditableText().toString().equals(passwordConfirmInput.getEditableText().toString())) {
            errorMessage = getResources().getString(R.string.msg_pass_unequal);
        }

        if (errorMessage == null) {
            // The button stays disabled and the loading dialog stays shown until
            // onSetPasswordFinished runs.
            setPasswordButton.setEnabled(false);
            progressDialog = createRegisteredLoadingDialog();

            setNewPassword(passwordInput.getEditableText().toString());
        } else {
            // On a local error nothing is sent; the message is shown in a dialog.
            new CustomDialog(this, getResources().getString(R.string.msg_error_title), errorMessage,
                    getResources().getString(R.string.btn_ok), null, null, null);
        }

    }

    @SuppressWarnings("unused")
    @Background
    protected void setNewPassword(String newPassword) {
        NewPasswordWrapper newPasswordWrapper = null;
        // An exception leaves the wrapper null; the callback still runs, so the button is enabled
        // again but no message is shown.
        try {
            newPasswordWrapper = mobillettAPI.setNewPassword(newPassword);
        } catch (RestServiceException e) {
            e.printStackTrace();
        }

        onSetPasswordFinished(newPasswordWrapper, newPassword);

    }

    @UiThread
    protected void onSetPasswordFinished(NewPasswordWrapper newPasswordWrapper, String newPassword) {
        dismissAndUnregisterDialog(progressDialog);
        setPasswordButton.setEnabled(true);

        // The error and isAuthenticated are checked independently, so a response with both shows
        // the toast and still continues.
        if (newPasswordWrapper != null && newPasswordWrapper.error != null) {
            Toast.makeText(this, newPasswordWrapper.error, Toast.LENGTH_LONG).show();
        }

        if (newPasswordWrapper != null && newPasswordWrapper.isAuthenticated) {
            // The new password is saved locally only after an authenticated response.
            getPrefs().setPassword(newPassword);
            TermsActivity_.intent(this).startForResult(ActivityRequestCodes.ACCEPT_TERMS_AND_CONDITIONS);

        }

    }

    /**
     * The request code must match the one passed to the terms screen. Any other result leaves the user
     * here.
     */
    @OnActivityResult(ActivityRequestCodes.ACCEPT_TERMS_AND_CONDITIONS)
    public void onTermsAcceptedResult(int result) {
        if (result == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
