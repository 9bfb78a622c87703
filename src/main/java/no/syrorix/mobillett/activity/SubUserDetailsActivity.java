/*
 * Shows one sub-user's name, mobile number and status on a card, and lets the user rename that
 * sub-user, resend their request, or delete them. Each action is confirmed through a dialog and
 * shows a registered loading dialog kept in progressDialog. It then runs the server call on a
 * background thread and passes the resulting wrapper to a UI-thread handler. The handlers store
 * the returned list in the application, replace subUser with its fresh entry after a rename or
 * resend, and redraw the card. A local broadcast receiver, registered in onResume and removed in
 * onPause, redraws the card while the screen is in front.
 */
package no.syrorix.mobillett.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.dialog.DialogFactory;
import no.syrorix.mobillett.dialog.OnUserDialogClickListener;
import no.syrorix.mobillett.model.SubUser;
import no.syrorix.mobillett.model.wrapper.SubUserWrapper;
import no.syrorix.mobillett.model.wrapper.UserDialogWrapper;
import no.syrorix.mobillett.view.AdministerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Displays details and actions for a sub-user.
 */
@EActivity(R.layout.subuser)
public class SubUserDetailsActivity extends MobillettActivity {

    @Bean
    protected MobillettAPI mobillettAPI;

    @ViewById(R.id.av_name)
    protected AdministerView userNameView;

    @ViewById(R.id.av_mobile)
    protected AdministerView mobileView;

    @ViewById(R.id.av_status)
    protected AdministerView statusView;

    @ViewById(R.id.btnNewRequest)
    protected Button btnNewRequest;

    /**
     * Launch extra. afterViews closes the screen when it is absent, and onAddSubUserFinished may
     * replace it with the server's copy, so each later action uses whatever this holds when the
     * user clicks.
     */
    @Extra
    protected SubUser subUser;

    /**
     * Holds the most recent loading dialog. Each confirm handler overwrites it, and the background
     * methods dismiss whichever dialog it holds when they finish.
     */
    private ProgressDialog progressDialog;

    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create a broadcast receiver to receive notifications to reload sub-user information
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Redraws from the subUser field only. The broadcast neither fetches nor re-reads
                // the stored list, so the card changes only if subUser was replaced earlier.
                updateDisplay();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listen for broadcasts to reload sub-user details
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reload_subusers");
        intentFilter.addAction("reload_userdata");
        // Registering here and unregistering in onPause gives each registration exactly one
        // removal. The receiver was built in onCreate, which runs before either.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, intentFilter);

    }

    @AfterViews
    protected void afterViews() {
        // Without the extra there is nothing to show, and updateDisplay would dereference a null
        // subUser, so the activity closes before any view is filled.
        if (subUser == null) {
            finish();
            return;
        }

        // hide the new request button for status type 1
        if (subUser.getStatusType() == 1) {
            // The check runs once here, so a later change of status after a reload neither hides
            // the button nor brings it back.
            btnNewRequest.setVisibility(View.GONE);
        }

        updateDisplay();
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
    }

    /**
     * This shows the subUser field: the launch extra, or its entry in the list that a change
     * returned. Lists stored through setSubUsers otherwise do not feed this card.
     */
    private void updateDisplay() {
        // user card
        userNameView.setTitles(getResources().getString(R.string.subuser_name), subUser.getName());
        mobileView.setTitles(getResources().getString(R.string.subuser_mobile), subUser.getFormattedMobile());
        statusView.setTitles(getResources().getString(R.string.subuser_status), subUser.getFormattedStatus(getResources()));
    }

    @Click(R.id.av_name)
    protected void onUserNameClick() {
        // The listener runs when the dialog reports a submit. The edited names arrive in the
        // UserDialogWrapper, while the user id comes from the subUser field at that moment.
        AlertDialog userDialog = DialogFactory.createEditSubUserDialog(this, subUser, new OnUserDialogClickListener() {
            @Override
            public void onUserDialogClick(UserDialogWrapper userDialog) {
                // show loading dialog
                progressDialog = createRegisteredLoadingDialog();

                storeSubUserRequest(subUser, userDialog);
            }
        });

        // register dialog as open dialog
        registerDialog(userDialog);

        // Enable keyboard when needed
        userDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Click(R.id.btnNewRequest)
    protected void onNewRequestClick() {
        // Only the OK action has a listener and cancel passes null, so cancelling does nothing and
        // creates no loading dialog.
        new CustomDialog(this,
                getResources().getString(R.string.msg_new_request_confirm_title),
                getResources().getString(R.string.msg_new_request_confirm),
                getResources().getString(R.string.btn_ok),
                getResources().getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // show loading dialog
                        progressDialog = createRegisteredLoadingDialog();

                        // resend the request
                        resendSubUserRequest(subUser);
                    }
                },
                null);
    }

    @Click(R.id.btnDelete)
    protected void onDeleteClick() {
        // Confirming starts the removal, and once the server call returns the activity finishes
        // whatever the outcome.
        new CustomDialog(this,
                getResources().getString(R.string.msg_delete_subuser_confirm_title),
                getResources().getString(R.string.msg_delete_subuser_confirm),
                getResources().getString(R.string.btn_delete),
                getResources().getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // show loading dialog
                        progressDialog = createRegisteredLoadingDialog();

                        // remove user
                        removeSubUserRequest(subUser);
                    }
                },
                null);
    }

    /**
     * updates first- and lastname
     * @param userDialog
     */
    @Background()
    protected void storeSubUserRequest(SubUser subUser, UserDialogWrapper userDialog) {
        // This stays null if the call throws. onAddSubUserFinished then shows the unknown-error
        // toast and refreshes the card.
        SubUserWrapper subUserWrapper = null;
        try {
            // The id selects the sub-user on the server; only the first and last names from the
            // dialog are sent.
            subUserWrapper = mobillettAPI.storeSubUser(subUser.getUserId(), userDialog.getUserFirstName(), userDialog.getUserLastName());
        } catch (RestServiceException e) {
            e.printStackTrace();
        }

        // The handler is posted to the UI thread, and the dismiss below then reads progressDialog
        // as it stands at that moment.
        onAddSubUserFinished(subUserWrapper, getResources().getString(R.string.toast_subuser_changed));

        dismissAndUnregisterDialog(progressDialog);
    }

    @Background()
    protected void resendSubUserRequest(SubUser subUser) {
        SubUserWrapper subUserWrapper = null;
        try {
            // Resending calls addSubUser with the stored mobile number, country code and names
            // rather than an id. The reply goes through the same handler as a rename, with a
            // different success toast.
            subUserWrapper = mobillettAPI.addSubUser(subUser.getMobile(), subUser.getMobileCC(), subUser.getFirstname(), subUser.getLastname());
        } catch (RestServiceException e) {
            e.printStackTrace();
        }

        onAddSubUserFinished(subUserWrapper, getResources().getString(R.string.toast_subuser_new_request_sent));

        dismissAndUnregisterDialog(progressDialog);
    }

    @Background()
    protected void removeSubUserRequest(SubUser subUser) {
        SubUserWrapper subUserWrapper = null;
        try {
            subUserWrapper = mobillettAPI.deleteSubUser(subUser.getUserId());
        } catch (RestServiceException e) {
            e.printStackTrace();
        }

        onDeleteSubUserFinished(subUserWrapper, getResources().getString(R.string.toast_subuser_deleted));

        dismissAndUnregisterDialog(progressDialog);
    }

    @UiThread()
    protected void onAddSubUserFinished(SubUserWrapper subUserWrapper, String message) {
        // Success needs a wrapper, a list and no error. A null wrapper (the call threw) shows the
        // unknown error; one with neither a list nor an error falls through silently.
        if (subUserWrapper != null && subUserWrapper.subUserList != null && subUserWrapper.error == null) {

            // store the sub-users
            mobillettApplication.setSubUsers(subUserWrapper.subUserList);

            // the card shows this sub-user as the server now has it
            for (SubUser storedSubUser : subUserWrapper.subUserList) {
                // Matching is by user id. For example, with a returned list of ids 3 and 7 and
                // subUser id 7, the id-7 entry replaces subUser. With no match, subUser stays as
                // it was and the card keeps its old values.
                if (storedSubUser.getUserId() == subUser.getUserId()) {
                    subUser = storedSubUser;
                }
            }

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        } else if (subUserWrapper == null || subUserWrapper.error != null) {
            // No toast is shown once the activity is already closing.
            if (!isFinishing()) {
                Toast.makeText(this, subUserWrapper == null ? getString(R.string.unknown_error) : subUserWrapper.error, Toast.LENGTH_LONG).show();
            }
        }

        // The card is redrawn in every branch, so after a failure it shows the unchanged subUser.
        updateDisplay();
    }

    @UiThread()
    protected void onDeleteSubUserFinished(SubUserWrapper subUserWrapper, String message) {
        // Uses the same success test as onAddSubUserFinished, but subUser is not replaced because
        // the screen closes right after.
        if (subUserWrapper != null && subUserWrapper.subUserList != null && subUserWrapper.error == null) {

            // store the sub-users
            mobillettApplication.setSubUsers(subUserWrapper.subUserList);

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        } else if (subUserWrapper == null || subUserWrapper.error != null) {
            if (!isFinishing()) {
                Toast.makeText(this, subUserWrapper == null ? getString(R.string.unknown_error) : subUserWrapper.error, Toast.LENGTH_LONG).show();
            }
        }

        updateDisplay();

        // The activity closes after success, after an error toast and in the silent case alike, so
        // a failed delete also returns to the previous screen.
        finish();
    }
}
