/*
 * Shows a sub-user who their superuser is and lets them remove that link. refreshView runs on
 * resume and on each local "reload_subusers" broadcast, and it shows the wrapper only for a
 * signed-in sub-user. The remove button opens a confirmation dialog. On OK, removeUser calls the
 * API on a background thread. An error reply shows a toast. A success hands the new user and
 * superuser to onUserRemoved on the UI thread, which stores them and refreshes, hiding the wrapper
 * once the user is no longer a sub-user.
 */
package no.syrorix.mobillett.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.model.Superuser;
import no.syrorix.mobillett.model.wrapper.SuperUserWrapper;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_settings_sub_user)
public class SettingsSubUserFragment extends Fragment {
    @ViewById(R.id.ll_sub_user_wrapper)
    protected LinearLayout subUserWrapper;
    @ViewById(R.id.tvSubUserInfo)
    protected TextView subUserInfo;
    @ViewById(R.id.btnRemoveSuperUser)
    protected Button removeButton;

    /**
     * Injected API object; removeUser uses it for the removal request.
     */
    @Bean
    protected MobillettAPI mobillettAPI;

    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;


    @AfterViews
    protected void afterViews(){
        intentFilter = new IntentFilter();
        intentFilter.addAction("reload_subusers");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshView();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void refreshView() {
        MobillettApplication app = (MobillettApplication) getActivity().getApplicationContext();
        if(app != null && app.getUser_2() != null) {
            // For a sub-user, getSuperuser() must return non-null here, since getName() is called
            // on it directly.
            if(app.getUser_2().isSubuser()) {
                Superuser superuser = app.getSuperuser();
                // The superuser's name is passed as both format arguments to the
                // profile_subuser_of string.
                String info = String.format(getResources().getString(R.string.profile_subuser_of), superuser.getName(), superuser.getName());
                subUserInfo.setText(info);

                subUserWrapper.setVisibility(View.VISIBLE);

            } else {
                subUserWrapper.setVisibility(View.GONE);
            }
        } else {
            subUserWrapper.setVisibility(View.GONE);
        }

    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void showToast(@StringRes int info){
        Toast toast = Toast.makeText(getActivity(), info,
                Toast.LENGTH_LONG);
        toast.show();
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void showToast(String info){
        Toast toast = Toast.makeText(getActivity(), info,
                Toast.LENGTH_LONG);
        toast.show();
    }

    @Click(R.id.btnRemoveSuperUser)
    protected void onRemoveClick(){
        // Only OK gets a listener; Cancel passes null, so cancelling sends no request.
        CustomDialog dialog = new CustomDialog(getActivity(),
                getResources().getString(R.string.msg_remove_superuser_title),
                getResources().getString(R.string.msg_remove_superuser),
                getResources().getString(R.string.btn_ok),
                getResources().getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A click can arrive after the fragment is detached, when getActivity()
                        // returns null; isAdded skips the removal then.
                        if(isAdded())
                            removeUser((MobillettApplication) getActivity().getApplicationContext());
                    }
                },
                null);
    }

    /**
     * The network call runs on a background thread. On RestServiceException the wrapper stays
     * null, the exception message is shown as a toast, and no update follows.
     */
    @Background
    protected void removeUser(MobillettApplication app) {
        SuperUserWrapper superUserWrapper = null;
        try {
            superUserWrapper = mobillettAPI.removeSuperUser();
        } catch (RestServiceException e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null" before it reaches
            // the toast.
            showToast(String.valueOf(e.getMessage()));
        }
        // Three outcomes: an error field shows its text, a reply without an error applies the
        // update, and a null reply after an exception does nothing more.
        if(superUserWrapper != null && superUserWrapper.error != null)
            showToast(superUserWrapper.error);
        else if(superUserWrapper != null)
            onUserRemoved(app, superUserWrapper);

    }

    /**
     * Storing the new user and superuser first means the refreshView call afterwards reads the
     * updated account.
     */
    @UiThread
    protected void onUserRemoved(MobillettApplication app, SuperUserWrapper superUserWrapper) {
        app.setUser(superUserWrapper.user);
        app.setSuperuser(superUserWrapper.superuser);
        showToast(R.string.toast_superuser_removed);
        refreshView();
    }
}
