/*
 * Shows admin rows for the signed-in user: credit cards, sub-users, notifications and profile.
 * Each click opens the matching activity. afterViews builds a receiver for the local
 * "reload_userdata" broadcast. onResume refreshes the rows and then registers that receiver, and
 * onPause unregisters it, so broadcasts update the screen only while it is resumed. refreshViews
 * reads the user, card list and sub-user list from the application object, and it hides the whole
 * wrapper when there is no user.
 */
package no.syrorix.mobillett.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.CreditCardsListActivity_;
import no.syrorix.mobillett.activity.NotificationsActivity_;
import no.syrorix.mobillett.activity.SubUsersActivity_;
import no.syrorix.mobillett.activity.UserDataActivity_;
import no.syrorix.mobillett.model.User;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.view.AdministerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.settings_admin_fragment)
public class SettingsAdminFragment extends Fragment {
    @ViewById(R.id.av_credit_cards)
    protected AdministerView creditCardView;
    @ViewById(R.id.av_child_users)
    protected AdministerView childUserView;
    @ViewById(R.id.av_notifications)
    protected AdministerView notificationsView;
    @ViewById(R.id.av_user_profile)
    protected AdministerView userProfileView;
    @ViewById(R.id.credit_card_separator)
    protected View separator;
    @ViewById(R.id.ll_admin_wrapper)
    protected LinearLayout adminWrapper;

    /**
     * Both are built in afterViews, which runs when the views are bound and therefore before
     * onResume registers them.
     */
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;


    @AfterViews
    protected void afterViews(){
        intentFilter = new IntentFilter();
        intentFilter.addAction("reload_userdata");
        // Each "reload_userdata" broadcast re-runs refreshViews, so rows update while the screen
        // stays open.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshViews();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing before registering covers any change made while paused, since no broadcast
        // was received then.
        refreshViews();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same receiver instance registered in onResume must be passed here for
        // LocalBroadcastManager to remove it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    private void refreshViews(){
        MobillettApplication app = (MobillettApplication) getActivity().getApplicationContext();
        User user = app.getUser_2();
        if(getActivity().getApplicationContext() != null && user != null) {

            adminWrapper.setVisibility(View.VISIBLE);

            // A sub-user account hides the sub-user row together with its separator, and any other
            // account shows both.
            if (user.isSubuser()) {
                childUserView.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            } else {
                childUserView.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
            }

            // Card and sub-user titles append the list size in parentheses; with three cards the
            // title is the card title string followed by " (3)".
            creditCardView.setTitles(getResources().getString(R.string.userprofile_cards_title)+" ("+app.getCreditCards().size()+")", null);
            childUserView.setTitles(getResources().getString(R.string.userprofile_subusers_title)+" ("+app.getSubusers().size()+")", null);
            notificationsView.setTitles(getResources().getString(R.string.userprofile_notifications_title), null);
            // Only the profile row gets a second title, the name returned by getProfileName(app).
            userProfileView.setTitles(getResources().getString(R.string.userprofile_myprofile_title), (user != null) ? user.getProfileName(app) : null);


        } else {
            adminWrapper.setVisibility(View.GONE);
        }


    }

    /**
     * The card and sub-user screens are started from the fragment itself, and notifications and
     * profile from the host activity.
     */
    @Click(R.id.av_credit_cards)
    protected void onCreditCardClick() {
        CreditCardsListActivity_.intent(this)
                .start();
    }

    @Click(R.id.av_child_users)
    protected void onChildUserClick() {
        SubUsersActivity_.intent(this)
                .start();
    }

    @Click(R.id.av_notifications)
    protected void onNotificationClick() {
        NotificationsActivity_.intent(getActivity())
                .start();
    }

    @Click(R.id.av_user_profile)
    protected void onUserProfileClick() {
        UserDataActivity_.intent(getActivity())
                .start();
    }

}
