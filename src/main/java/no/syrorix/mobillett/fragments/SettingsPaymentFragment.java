/*
 * Shows the payment channels and the refill and add-card buttons, but only while a user is signed
 * in. The lifecycle pattern matches the other settings fragments: afterViews builds a receiver for
 * the local "reload_funds" broadcast, onResume refreshes and registers it, and onPause unregisters
 * it. refreshView is posted to the UI thread and skipped if the fragment has been detached by the
 * time it runs.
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
import no.syrorix.mobillett.activity.ActivityRequestCodes;
import no.syrorix.mobillett.activity.CreditCardsListActivity_;
import no.syrorix.mobillett.activity.RefillActivity_;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.view.PaymentChannelsView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_payment_settings)
public class SettingsPaymentFragment extends Fragment {
    @ViewById(R.id.ll_wrapper)
    protected LinearLayout layoutWrapper;
    @ViewById(R.id.payment_channels_view)
    protected PaymentChannelsView paymentChannelsView;

    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;


    /**
     * The filter and receiver must exist before onResume registers them; view binding calls this
     * first.
     */
    @AfterViews
    protected void afterViews(){
        intentFilter = new IntentFilter();
        intentFilter.addAction("reload_funds");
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
        // Refresh first so balances changed while paused show up without waiting for a broadcast.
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
            layoutWrapper.setVisibility(View.VISIBLE);
            // Only the wrapper's visibility is decided here; the channel content is refreshed by
            // PaymentChannelsView itself.
            paymentChannelsView.refreshView();
        } else {
            layoutWrapper.setVisibility(View.GONE);
        }

    }

    @Click(R.id.activity_profile_btn_refill)
    protected void onRefillClick(){
        // Started from the parent fragment with REFILL_ACTIVITY_CODE, so the result goes to the parent's
        // onActivityResult, not to this fragment.
        RefillActivity_.intent(getParentFragment())
                .startForResult(ActivityRequestCodes.REFILL_ACTIVITY_CODE);
    }

    /**
     * The card list is opened with doAddCard(true) and plain start(), so no result returns to this
     * fragment.
     */
    @Click(R.id.activity_profile_btn_add_card)
    protected void onAddCardClick(){
        CreditCardsListActivity_.intent(this)
                .doAddCard(true)
                .start();
    }




}
