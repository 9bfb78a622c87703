/*
 * Collects a country calling code and a phone number and sends the ticket identified by mTicketId
 * to that number. On start, it downloads the calling-code list in the background if the
 * application has not stored one yet, then fills the country-code field. Tapping that field opens
 * a picker whose result replaces the code. The send button is disabled while a request runs.
 * Success returns RESULT_OK, while a server error shows a toast and leaves the screen open.
 * countryCode survives recreation and is shared by setCountryCode, updateButtons and onSendClick.
 */
package no.syrorix.mobillett.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.model.wrapper.CountryCodesWrapper;
import no.syrorix.mobillett.model.wrapper.SendTicketWrapper;
import no.syrorix.mobillett.model.wrapper.WrapperObject;
import no.syrorix.mobillett.utility.CountryCodeUtility;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_send_ticket_layout)
public class SendTicketActivity extends MobillettActivity {

    public static final int SEND_TICKET_ACTIVITY_REQUEST = 9920;

    /**
     * Defaults to -1 when the caller passes no ticket id, and is sent as-is in the request.
     */
    @Extra
    protected int mTicketId = -1;

    @ViewById(R.id.btn_send_ticket)
    protected Button mSendButton;

    @Bean
    protected MobillettAPI mobillettAPI;

    @ViewById(R.id.et_mobile_cc)
    protected EditText countryCodeInput;

    @ViewById(R.id.et_mobile_number)
    protected EditText mNumberEditText;

    /**
     * Restored after recreation, so afterViews passes it to setCountryCode and a previously chosen
     * code wins over the default.
     */
    @InstanceState
    protected String countryCode = null;

    private ProgressDialog progressDialog;

    @AfterViews
    protected void afterViews() {
        ImageView view = (ImageView) findViewById(android.R.id.home);

        if (view != null) {
            // Pads the home icon, when the layout has one, by 20 pixels on the left and 40 on the
            // right.
            view.setPadding(20, 0, 40, 0);
        }

        // The download happens only while the application's cached list is null, so later visits
        // skip it once a list is stored.
        if (mobillettApplication.getCountryCallingCodeArray() == null) {
            progressDialog = createRegisteredLoadingDialog();
            downloadCountryCodes();
        } else {
            setCountryCode(countryCode);
        }
    }

    @Background
    protected void downloadCountryCodes() {
        CountryCodesWrapper countryCodesWrapper = null;
        try {
            countryCodesWrapper = mobillettAPI.getCountryCallingCodes();
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        onCountryCodeFinished(countryCodesWrapper);
    }

    @UiThread
    public void onCountryCodeFinished(CountryCodesWrapper countryCodesWrapper) {
        // The dialog is dismissed whatever the outcome. On failure the cache stays null, so the
        // next afterViews downloads again. setCountryCode still runs, so the field always gets a
        // value.
        dismissAndUnregisterDialog(progressDialog);
        if (countryCodesWrapper != null && countryCodesWrapper.countryCallingCodeList != null) {
            mobillettApplication.setCountryCallingCodeArray(countryCodesWrapper.countryCallingCodeList);
        }
        setCountryCode(countryCode);
    }

    @Click(R.id.btn_send_ticket)
    protected void onSendClick() {
        // Disabled until onSendTicketFinished re-enables it, so a second tap cannot start a
        // parallel request.
        mSendButton.setEnabled(false);
        // Dismisses any earlier dialog first, so the field only ever refers to the one currently
        // shown.
        dismissAndUnregisterDialog(progressDialog);
        progressDialog = createRegisteredLoadingDialog();
        // The number is sent as typed, and the country code is sent without the "+" shown in the
        // field.
        sendTicket(new SendTicketWrapper(countryCode, mNumberEditText.getText().toString(), mTicketId));
    }

    @Background
    protected void sendTicket(SendTicketWrapper sendTicketWrapper) {
        WrapperObject wrapperObject = null;
        try {
            wrapperObject = mobillettAPI.sendTicket(sendTicketWrapper);
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        // Called on every path; the result is null if the request threw.
        onSendTicketFinished(wrapperObject);
    }

    @UiThread
    protected void onSendTicketFinished(WrapperObject wrapperObject) {
        if (!isFinishing()) {
            mSendButton.setEnabled(true);
            dismissAndUnregisterDialog(progressDialog);
            if (wrapperObject != null && wrapperObject.error == null) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (wrapperObject != null && wrapperObject.error != null) {
                Toast.makeText(this, wrapperObject.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            Intent returnIntent = new Intent();
            // Toolbar home finishes the screen as cancelled with an empty intent.
            setResult(RESULT_CANCELED, returnIntent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Click(R.id.et_mobile_cc)
    protected void onCountryCodeClicked() {
        CountryCodeActivity_
                .intent(this)
                .startForResult(CountryCodeActivity.ACTIVITY_REQUEST_CODE);
    }

    /**
     * The request code must match the one used in onCountryCodeClicked.
     */
    @OnActivityResult(CountryCodeActivity.ACTIVITY_REQUEST_CODE)
    public void onCountryCodeResult(int resultCode, @OnActivityResult.Extra("country_code_extra_name") Integer countryCode) {
        if (resultCode == RESULT_OK) {
            // The integer code becomes its decimal string, e.g. 46 becomes "46", before being
            // stored and shown as "+46".
            setCountryCode(countryCode + "");
            updateButtons();
        }
    }

    /**
     * Falls back in order: the given code, then the code derived from the device by
     * CountryCodeUtility, then "47". For example, null with an empty device code ends as "47" and
     * shows "+47".
     */
    private void setCountryCode(@Nullable String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = CountryCodeUtility.getCountryZipCode(getApplicationContext());
        }

        if (TextUtils.isEmpty(countryCode)) {
            this.countryCode = "47";
        } else {
            this.countryCode = countryCode;
        }

        countryCodeInput.setText("+" + this.countryCode);
    }


    private void updateButtons() {
        // Enables sending only when the number field is non-empty and a country code is set.
        if (mNumberEditText.getEditableText().toString().length() > 0 && countryCode != null)
            mSendButton.setEnabled(true);
        else mSendButton.setEnabled(false);
    }

    /**
     * Runs after every edit of the number field, so the button tracks whether a number has been
     * entered.
     */
    @AfterTextChange(R.id.et_mobile_number)
    protected void afterNumberChanged() {
        updateButtons();
    }
}
