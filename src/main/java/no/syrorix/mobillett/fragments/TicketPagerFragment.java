/*
 * Shows the user's tickets as pages in a ViewPager with a circle indicator and keeps track of the
 * selected ticket id, so the pager can return to that ticket after reloads, state restores and
 * broadcasts. On resume, the fragment registers a local receiver for "reload_tickets", then asks
 * for login, reloads from the API, or fills the pager from tickets cached on the application. A
 * reload follows one path: forceTicketsReload clears the cache and shows progress, downloadTickets
 * fetches on a background thread, and onDownloadTicketFinished stores the list, updates ticket
 * notifications and calls setTicketData. Ticket item callbacks from TicketItemListener feed into
 * that same path.
 */
package no.syrorix.mobillett.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.StringRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.MainActivity;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.adapter.TicketPagerAdapter;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.interfaces.TicketItemListener;
import no.syrorix.mobillett.model.Ticket;
import no.syrorix.mobillett.model.wrapper.ActivateTicketWrapper;
import no.syrorix.mobillett.model.wrapper.TicketWrapper;
import no.syrorix.mobillett.model.wrapper.WrapperObject;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.NotificationCheckTicketsUtility;
import no.syrorix.mobillett.utility.NotificationScheduledReceiver;
import no.syrorix.mobillett.utility.NotificationStorage;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.ticket_pager_fragment_layout)
public class TicketPagerFragment extends MobillettFragment implements
        TicketItemListener {
    /**
     * Key for the selected ticket id in saved instance state.
     */
    public static final String BUNDLE_TICKET_ID = "no.syrorix.mobillett.bundle.TICKET_ID";
    private static final String TAG = TicketPagerFragment.class.getSimpleName();

    /**
     * Ticket id to show. It starts from the fragment argument (0 if none) and is then overwritten
     * by saved state, broadcast extras, page swipes and item callbacks.
     */
    @FragmentArg
    protected int selectedTicketId;

    @Bean
    protected MobillettAPI mobillettAPI;

    @ViewById(R.id.ticket_pager)
    protected ViewPager mTicketPager;

    @ViewById(R.id.ticket_pager_emptyview)
    protected TextView emptyView;

    @ViewById(R.id.view_pager_indicator)
    protected CirclePageIndicator indicator;


    private TicketPagerAdapter mTicketPagerAdapter;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private ProgressDialog progress;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // The argument value is the default, so a bundle without the key keeps it.
            selectedTicketId = savedInstanceState.getInt(BUNDLE_TICKET_ID, selectedTicketId);
        }
        Log.d(TAG, "Previously selected ticket ID: " + selectedTicketId);

        intentFilter = new IntentFilter();
        intentFilter.addAction("reload_tickets");

        // Created once here but registered only between onResume and onPause. A missing extra or
        // -1 keeps the current selection. The pager is then rebuilt from the cached tickets.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Received ticket reload broadcast");
                int newSelectedTicket = intent.getIntExtra("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID", -1);
                if (newSelectedTicket != -1) {
                    selectedTicketId = newSelectedTicket;
                }
                setTicketData();
            }
        };
    }

    @AfterViews
    protected void init() {
        // Runs once views are bound. The adapter uses the child fragment manager, and this
        // fragment is passed in as the adapter's listener.
        mTicketPagerAdapter = new TicketPagerAdapter(getChildFragmentManager(), this);
        mTicketPager.setAdapter(mTicketPagerAdapter);

        indicator.setViewPager(mTicketPager);
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (isAdded()) { // Cannot use getActivity() before fragment is added or after detach
                    if (mTicketPager != null && mTicketPagerAdapter != null) {
                        // Reads the ticket on the page now showing; a missing ticket maps to id 0.
                        Ticket ticket = mTicketPagerAdapter.getTicketForPosition(mTicketPager.getCurrentItem());
                        selectedTicketId = ticket != null ? ticket.getId() : 0;
                    }
                    getActivity().supportInvalidateOptionsMenu();
                }
            }
        });
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    void safeCancelDialog() {
        cancelDialog();
    }

    /**
     * Nulling the field after cancel makes a second call a no-op; both onDetach and
     * safeCancelDialog end up here.
     */
    private void cancelDialog() {
        if (progress != null) {
            progress.cancel();
            progress = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(mobillettApplication)
                .registerReceiver(receiver, intentFilter);

        MainActivity mainActivity = (MainActivity) getActivity();
        // Checked in order: missing credentials or user leads to the login dialog, then a fetch
        // flag on the application or the activity leads to a full reload, and otherwise cached
        // tickets are shown.
        if (!mobillettApplication.getPrefs().credentialsExist() || mobillettApplication.getUser() == null) {
            // We're clearly not logged in
            showLoginDialog(getActivity(), getString(R.string.msg_tl_nologin_title), getString(R.string.msg_tl_nologin));
        } else if (MobillettApplication.isTicketFetchRequired() || (mainActivity != null && mainActivity.isTicketFetchRequired())) {
            // Ticket fetch is required, try to get tickets again
            mainActivity.setTicketsFetchNeeded(false);
            forceTicketsReload();
        } else {
            setTicketData();
        }

        getActivity().supportInvalidateOptionsMenu();
        // Depends on init having created the adapter before onResume.
        mTicketPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(mobillettApplication).unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Takes the id from the visible page rather than the field. If the pager or adapter does
        // not exist yet, nothing is saved and onCreate falls back to the argument.
        if (mTicketPager != null && mTicketPagerAdapter != null) {
            Ticket ticket = mTicketPagerAdapter.getTicketForPosition(mTicketPager.getCurrentItem());
            selectedTicketId = ticket != null ? ticket.getId() : 0;
            outState.putInt(BUNDLE_TICKET_ID, selectedTicketId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelDialog();
    }

    @UiThread
    protected void forceTicketsReload() {
        // The cache is emptied before the download starts. The progress dialog is created only
        // while added, because it needs the activity, and is kept in progress so it can be
        // cancelled later.
        mobillettApplication.setTickets(null);
        if (isAdded()) {
            progress = MobillettActivity.createLoadingDialog(getActivity());
        }
        downloadTickets();
    }

    @Background
    protected void downloadTickets() {
        // Three outcomes: a RestServiceException or null result shows the generic fetch error, a
        // wrapper with error shows that message, and otherwise the result is delivered. The final
        // safeCancelDialog covers the error paths.
        TicketWrapper ticketWrapper = null;
        try {
            ticketWrapper = mobillettAPI.getTickets();
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        if (ticketWrapper == null) {
            showError(R.string.error_fetch_tickettypes);
        } else if (ticketWrapper.error != null) {
            showError(ticketWrapper.error);
        } else {
            onDownloadTicketFinished(ticketWrapper);
        }
        safeCancelDialog();
    }

    /**
     * Also receives ActivateTicketWrapper responses from onActivateTicketProcessFinished. A null
     * list leaves the cache unchanged; otherwise notification entries are replaced from the new
     * list and the next timer is set before the pager is refreshed.
     */
    @UiThread
    protected void onDownloadTicketFinished(final TicketWrapper ticketWrapper) {
        safeCancelDialog();
        if (ticketWrapper != null && ticketWrapper.ticketList != null) {
            mobillettApplication.setTickets(ticketWrapper.ticketList);

            // Update ticket notification status
            NotificationStorage storage = NotificationStorage.getInstance(mobillettApplication);
            storage.replaceTicketNotifications(NotificationCheckTicketsUtility.
                    getTicketNotifications(mobillettApplication, ticketWrapper.ticketList));
            NotificationScheduledReceiver.setNextOneTimeTimer(mobillettApplication);
            setTicketData();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void showError(@StringRes int error) {
        // Because of IgnoreWhen DETACHED, the call is dropped when the fragment is detached, so
        // getActivity and getResources are reached only while attached.
        new CustomDialog(getActivity(), getResources().getString(R.string.msg_error_title), getString(error),
                getResources().getString(R.string.btn_ok), null, null, null);
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void showError(String error) {
        new CustomDialog(getActivity(), getResources().getString(R.string.msg_error_title), error,
                getResources().getString(R.string.btn_ok), null, null, null);
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void setTicketData() {
        // Rebuilds the adapter contents from the application cache. With zero tickets the pager is
        // hidden and the empty view is shown, and then the pager scrolls to selectedTicketId.
        mTicketPagerAdapter.clearAll();
        mTicketPagerAdapter.addAll(mobillettApplication.getTickets());
        mTicketPagerAdapter.notifyDataSetChanged();

        mTicketPager.setVisibility(mTicketPagerAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(mTicketPagerAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);

        scrollToSelectedTicket();
        getActivity().supportInvalidateOptionsMenu();
    }

    protected void scrollToSelectedTicket() {
        // Uses selectedTicketId as it stands, so callers must set the id before refreshing.
        int position = mTicketPagerAdapter.getPositionForTicketId(selectedTicketId);
        mTicketPager.setCurrentItem(position);
    }


    @Override
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    public void onActivateTicketProcessFinished(final ActivateTicketWrapper networkResponse) {
        if (networkResponse != null) {
            // The selection is updated even when the response has an error, so the next refresh
            // lands on the activated ticket. A null response does nothing.
            selectedTicketId = networkResponse.activatedTicketId;
            if (networkResponse.error != null) {
                showError(networkResponse.error);
            } else if (networkResponse.ticketList != null) {
                onDownloadTicketFinished(networkResponse);
            }
        }
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    public void onOwnTicketProcessFinished(final WrapperObject ticketResponseWrapper, int ticketIdToDisplay) {
        // The id is set before any reload. On error only the message is shown; otherwise a full
        // reload starts. The adapter is rebuilt in both cases.
        selectedTicketId = ticketIdToDisplay;
        if (ticketResponseWrapper != null && ticketResponseWrapper.error != null) {
            showError(ticketResponseWrapper.error);
        } else {
            forceTicketsReload();
        }
        onUpdateTicketAdapterRequest();
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    public void onUpdateTicketAdapterRequest() {
        // Replaces the adapter and sets it on the pager, then fills it from the current cache.
        mTicketPagerAdapter = new TicketPagerAdapter(getChildFragmentManager(), this);
        mTicketPager.setAdapter(mTicketPagerAdapter);
        setTicketData();
    }
}
