/*
 * Shows the signed-in user's name, email and masked password, plus a toggle for a stored purchase
 * code, and lets each be changed through dialogs. Name and email edits share one path: a loading
 * dialog, a background storeUserData call, then a UI-thread handler that stores the returned user
 * and redraws the profile. Password changes follow the same background-then-UI pattern. The toggle
 * mirrors whether the preferences hold a purchase code. Turning it on asks for a code through
 * PurchaseCodeListener, turning it off clears the code, and a local broadcast receiver redraws the
 * toggle row while the screen is in front.
 */
package no.syrorix.mobillett.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.List;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.dialog.DialogFactory;
import no.syrorix.mobillett.dialog.OnUserDialogClickListener;
import no.syrorix.mobillett.interfaces.PurchaseCodeEnteredListener;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.wrapper.NewPasswordWrapper;
import no.syrorix.mobillett.model.wrapper.UserDialogWrapper;
import no.syrorix.mobillett.model.wrapper.UserWrapper;
import no.syrorix.mobillett.view.AdministerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity (R.layout.user_data_profile)
public class UserDataActivity extends MobillettActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewById(R.id.av_user_profile)
    protected AdministerView userDataView;

    @ViewById(R.id.av_email)
    protected AdministerView emailView;

    @ViewById(R.id.btnPurchaseItemChange)
    protected Button btnChange;

    @ViewById(R.id.av_password)
    protected AdministerView passwordView;

    @ViewById(R.id.tbOnOff)
    protected ToggleButton tbOnOff;

    @ViewById(R.id.tvPurchaseItemTitle)
    protected TextView tvName;

    @ViewById(R.id.tvPurchaseItemHelp)
    protected TextView tvHelp;

    @Bean
    protected MobillettAPI mobillettAPI;

    // receiver and intentFilter are built in afterViews, and onResume registers them, so both must
    // be set before the first onResume.
    private BroadcastReceiver receiver;

    // Latest loading dialog; each new profile or password request dismisses the previous one
    // before replacing it.
    private ProgressDialog progressDialog;

    private IntentFilter intentFilter;

    @Override
    public void onResume() {
        super.onResume();

        // Listen for broadcasts to reload funds and user data
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @AfterViews
    protected void afterViews() {

        // The profile rows are filled once here and again only after a successful store. The
        // broadcast receiver below refreshes just the purchase-code row.
        updateUserDisplay();

        // Create a broadcast receiver to receive notifications to reload fund information
        intentFilter = new IntentFilter();
        intentFilter.addAction("reload_funds");
        intentFilter.addAction("reload_userdata");

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateDisplay();
            }
        };

        updateDisplay();

    }

    private void updateUserDisplay() {

        // With no user in the application, the three rows keep whatever the layout gave them.
        if (mobillettApplication.getUser() != null ) {

            userDataView.setTitles(getResources().getString(R.string.myprofile_name_title), mobillettApplication.getUser().getFirstname() + " " + mobillettApplication.getUser().getLastname());
            emailView.setTitles(getResources().getString(R.string.myprofile_email_title), mobillettApplication.getUser().getEmail());
            // The real password is never shown; the row always displays the same fixed mask.
            passwordView.setTitles(getResources().getString(R.string.myprofile_password_title), "*******");
        }
    }

    private void updateDisplay() {

        boolean isOn = false;

        // The toggle is on exactly when a purchase code is stored, whatever its text.
        if ( mobillettApplication.getPrefs().getPurchaseCode() != null ) {
            isOn = true;
        }

        tvName.setText(getResources().getString(R.string.myprofile_purchasecode_title));

        // Setting the state before attaching the listener keeps the first call from reacting to
        // its own change. On later calls the listener from an earlier call is still attached, so a
        // change of state here does reach onCheckedChanged. For example, if purchaseCodeCanceled
        // clears the code while the toggle is on, setChecked(false) calls onCheckedChanged(false),
        // which clears the code again and redraws. The second setChecked(false) changes nothing,
        // so the chain stops there.
        tbOnOff.setChecked(isOn);
        tbOnOff.setOnCheckedChangeListener(this);

        tvHelp.setText(getResources().getString(R.string.purchasecode_help));

        if ( isOn ) {
            // The change button is offered only when there is a code to change.
            btnChange.setVisibility(View.VISIBLE);
        } else {
            btnChange.setVisibility(View.GONE);
        }

    }

    @Click(R.id.av_user_profile)
    protected void onUserDataClick() {

        Dialog userDataDialog = DialogFactory.createEditNameDialog(this, new OnUserDialogClickListener() {
            @Override
            public void onUserDialogClick(UserDialogWrapper userDialog) {
                // Name and email edits both go through updateUserData, which sends first name,
                // last name and email together in one request.
                updateUserData(userDialog);
            }
        });

        userDataDialog.show();

        // Enable keyboard when needed
        userDataDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Click(R.id.av_email)
    protected void onEmailClick() {

        Dialog userDataDialog = DialogFactory.createEditEmailDialog(this, new OnUserDialogClickListener() {
            @Override
            public void onUserDialogClick(UserDialogWrapper userDialog) {
                updateUserData(userDialog);
            }
        });

        userDataDialog.show();

        // Enable keyboard when needed
        userDataDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    private void updateUserData(UserDialogWrapper userDialog) {
        // Dismissing first means an earlier loading dialog is not left on screen when the field is
        // overwritten.
        dismissAndUnregisterDialog(progressDialog);

        progressDialog = createRegisteredLoadingDialog();

        storeUserRequest(userDialog);

    }

    /**
     * updates first- and lastname and email
     * @param userDialog
     */
    @Background()
    protected void storeUserRequest(UserDialogWrapper userDialog) {
        UserWrapper userWrapper = null;
        try {
            // A RestServiceException leaves userWrapper null, which the handler treats as no
            // change and reports with no message.
            userWrapper = mobillettAPI.storeUserData(userDialog.getUserFirstName(), userDialog.getUserLastName(), userDialog.getUserEmail());
        } catch (RestServiceException e) {
            e.printStackTrace();
        }

        onStoreUserRequest(userWrapper);
    }

    @UiThread()
    protected void onStoreUserRequest(UserWrapper userWrapper) {

        dismissAndUnregisterDialog(progressDialog);

        // An error wins even when a user is also present. Only a reply with no error and with a
        // user updates the stored user and redraws the profile. A null reply, or one with neither,
        // only dismisses the loading dialog.
        if (userWrapper != null && userWrapper.error != null) {
                Toast.makeText(this, userWrapper.error, Toast.LENGTH_LONG).show();

        } else if (userWrapper != null && userWrapper.user != null) {

            mobillettApplication.setUser(userWrapper.user);

            Toast.makeText(this, getResources().getString(R.string.toast_userdata_changed), Toast.LENGTH_SHORT).show();

            updateUserDisplay();

         }
    }

    @Click(R.id.av_password)
    protected void onPasswordClick() {
        Dialog passwordDialog = DialogFactory.createPasswordChangeDialog(this, new OnUserDialogClickListener() {
            @Override
            public void onUserDialogClick(UserDialogWrapper userDialog) {
                dismissAndUnregisterDialog(progressDialog);

                progressDialog = createLoadingDialog(UserDataActivity.this);

                // Only the new password from the dialog is passed on.
                setNewPassword(userDialog.getUserPassword());
            }
        });

        // Enable keyboard when needed
        passwordDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Background()
    protected void setNewPassword(String password) {
        NewPasswordWrapper newPasswordWrapper = null;
        try {
            newPasswordWrapper = mobillettAPI.setNewPassword(password);
        } catch (RestServiceException e) {
            e.printStackTrace();
        }

        onSetPasswordFinished(newPasswordWrapper);
    }

    @UiThread()
    protected void onSetPasswordFinished(NewPasswordWrapper newPasswordWrapper) {
        dismissAndUnregisterDialog(progressDialog);

        // A null reply, which comes from a thrown exception, passes neither check and shows no
        // toast. Any non-null reply shows exactly one of the two toasts.
        if (newPasswordWrapper != null && newPasswordWrapper.error != null) {
            Toast.makeText(this, newPasswordWrapper.error, Toast.LENGTH_LONG).show();
        }

        if (newPasswordWrapper != null && newPasswordWrapper.error == null) {
            Toast.makeText(this, getResources().getString(R.string.toast_password_changed), Toast.LENGTH_SHORT).show();
        }


        // Only the purchase-code row is redrawn; the password row shows the mask either way.
        updateDisplay();
    }

    @Click(R.id.btnPurchaseItemChange)
    public void onChangeClick() {
        // Same dialog and listener as turning the toggle on, used here to replace an existing
        // code.
        Dialog purchaseCodeDialog = DialogFactory.createPurchaseCodeDialog(UserDataActivity.this, new PurchaseCodeListener(), null);
        purchaseCodeDialog.show();

        // Enable keyboard when needed
        purchaseCodeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if ( isChecked ) {
            // When the toggle is set on because a code is already stored, as updateDisplay does,
            // no dialog opens.
            if ( mobillettApplication.getPrefs().getPurchaseCode() == null ) {
                Dialog purchaseCodeDialog = DialogFactory.createPurchaseCodeDialog(UserDataActivity.this, new PurchaseCodeListener(), null);
                purchaseCodeDialog.show();
                // Enable keyboard when needed
                purchaseCodeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

        } else {
            // Turning the toggle off clears the code at once, with no confirmation, and the redraw
            // hides the change button.
            mobillettApplication.getPrefs().setPurchasecode(null);
            updateDisplay();
        }


    }

    private class PurchaseCodeListener implements PurchaseCodeEnteredListener {

        @Override
        public void purchaseCodeEntered(String purchaseCode, List<TicketType> ticketTypes, boolean isBoatLiv) {
                // Only the code is kept; the ticket types and the isBoatLiv flag are not used
                // here.
                mobillettApplication.getPrefs().setPurchasecode(purchaseCode);
                updateDisplay();
        }

        @Override
        public void purchaseCodeCanceled() {
            // update UI
            mobillettApplication.getPrefs().setPurchasecode(null);
            // Cancelling clears any stored code, so cancelling a change started from the change
            // button also turns the toggle off.
            updateDisplay();
        }
    }

}
