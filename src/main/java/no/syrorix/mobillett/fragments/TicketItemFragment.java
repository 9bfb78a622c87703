/*
 * Shows one ticket in a fragment and runs the actions a user can take on it. bind pushes the
 * ticket into the child views and overlays, then starts a once-per-second loop that hides the
 * white blur overlay when the ticket starts. onResume rebinds and starts a 2000 ms poll that
 * downloads the ticket again while it is a pending ticket with PENDING status. Receipt, rebuy, own
 * and activate actions call the API on a background thread and report back on the UI thread: the
 * shared progress dialog is closed, and results go to application state, a local "reload_tickets"
 * broadcast or the TicketItemListener. Send ticket instead opens SendTicketActivity and handles
 * its result.
 */
package no.syrorix.mobillett.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.List;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.activity.SendTicketActivity;
import no.syrorix.mobillett.activity.SendTicketActivity_;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.customviews.overlays.ticket.InactiveTicketOverlay;
import no.syrorix.mobillett.customviews.overlays.ticket.UnownedTicketOverlay;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.dialog.DialogFactory;
import no.syrorix.mobillett.dialog.OnUserDialogClickListener;
import no.syrorix.mobillett.interfaces.InactiveTicketInterface;
import no.syrorix.mobillett.interfaces.TicketItemListener;
import no.syrorix.mobillett.interfaces.UnownedTicketInterface;
import no.syrorix.mobillett.model.Ticket;
import no.syrorix.mobillett.model.wrapper.ActivateTicketWrapper;
import no.syrorix.mobillett.model.wrapper.ReBuyTicketWrapper;
import no.syrorix.mobillett.model.wrapper.UserDialogWrapper;
import no.syrorix.mobillett.model.wrapper.WrapperObject;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.NotificationCheckTicketsUtility;
import no.syrorix.mobillett.utility.NotificationScheduledReceiver;
import no.syrorix.mobillett.utility.NotificationStorage;
import no.syrorix.mobillett.view.CountDown;
import no.syrorix.mobillett.view.TicketElementsView;
import no.syrorix.mobillett.view.TicketPaymentDetailsView;
import no.syrorix.mobillett.view.TicketPendingView;
import no.syrorix.mobillett.view.TicketProgressBarView;
import no.syrorix.mobillett.view.TicketTypeView;
import no.syrorix.mobillett.view.TicketZoneView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Implements Runnable for its own countdown loop, and both overlay interfaces so that onResume can
 * pass the fragment itself to bind as the overlay callback.
 */
@EFragment(R.layout.ticket_item_fragment)
public class TicketItemFragment extends Fragment implements Runnable,
        InactiveTicketInterface, UnownedTicketInterface {

    /**
     * Used both as the delay before the first poll after resume and as the gap between later
     * polls.
     */
    private static final int PENDING_TICKET_INTERVAL_MS = 2000;
    @ViewById(R.id.inactive_overlay)
    protected InactiveTicketOverlay inactiveTicketOverlay;
    @ViewById(R.id.unowned_overlay)
    protected UnownedTicketOverlay unownedTicketOverlay;
    @ViewById(R.id.ticket_zone_view)
    protected TicketZoneView ticketZoneView;
    @ViewById(R.id.countdown)
    protected CountDown countDown;
    @ViewById(R.id.progress_bar)
    protected TicketProgressBarView progressBar;
    @ViewById(R.id.ticket_elements)
    protected TicketElementsView ticketElements;
    @ViewById(R.id.ticket_type_view)
    protected TicketTypeView ticketTypeView;
    @ViewById(R.id.the_fine_print)
    protected TextView theFinePrint;
    @ViewById(R.id.payment_details_view)
    protected TicketPaymentDetailsView paymentDetailsView;
    @ViewById(R.id.white_blur_overlay)
    protected ViewGroup whiteBlurOverlay;
    @ViewById(R.id.ticket_pending_view)
    protected TicketPendingView pendingView;
    @ViewById(R.id.button_anchor)
    protected View popupMenuAnchor;
    @ViewById(R.id.ticket_menu)
    protected ImageButton popupMenuButton;
    @ViewById(R.id.ticket_content)
    protected ViewGroup ticketContent;
    @Bean
    public MobillettAPI mobillettAPI;
    /**
     * Comes from the fragment arguments; afterInject rejects a missing ticket, and bind replaces
     * it with each new ticket it receives.
     */
    @FragmentArg
    protected Ticket ticket;
    /**
     * Runs the one-second countdown chain posted by run; unbind clears everything posted on it.
     */
    private Handler handler;
    /**
     * The single loading dialog tracked at a time; cancelDialog closes it and sets it to null
     * before a new one is assigned.
     */
    private ProgressDialog progress;
    /**
     * Checked inside the polling task as well as removing the task in onPause, so a run that was
     * already queued does nothing while paused.
     */
    private boolean isOnPause;
    /**
     * Posted on mPendingTicketHandler; it reposts itself only while its conditions hold.
     */
    private SafeRunnable mPendingTicketUpdateTask;
    /**
     * May be null; each completion callback checks it before reporting.
     */
    private TicketItemListener mTicketItemListener;
    private PendingTicketHandler mPendingTicketHandler;
    private ProgressBarHandler mProgressBarHandler;

    public void setTicketItemListener(TicketItemListener ticketItemListener) {
        this.mTicketItemListener = ticketItemListener;
    }

    /**
     * Runs after injection and before views exist, so the countdown handler is ready before the
     * first bind calls run. A missing ticket argument fails here rather than later in bind or run.
     */
    @AfterInject
    protected void afterInject() {
        handler = new Handler();

        if (ticket == null) {
            throw new IllegalArgumentException("Ticket can not be null");
        }
    }

    /**
     * Runs once the views are injected, which happens before onResume; onResume posts
     * mPendingTicketUpdateTask on mPendingTicketHandler, so both must already exist.
     */
    @AfterViews
    protected void init() {
        mProgressBarHandler = new ProgressBarHandler(this);
        mPendingTicketHandler = new PendingTicketHandler(this);

        mPendingTicketUpdateTask = new SafeRunnable(this) {
            @Override
            public void runWithParent(TicketItemFragment parent) {
                // Polling ends by itself once the fragment is paused or not added, or the ticket
                // is no longer of type pending with status PENDING, because the task reposts only
                // inside this branch.
                if (!parent.isOnPause && TicketItemFragment.this.isAdded() && parent.ticket != null &&
                        parent.ticket.typeIs("pending") && parent.ticket.statusIs("PENDING")) {
                    // The message comes from mProgressBarHandler, but sendMessage on
                    // mPendingTicketHandler makes that handler its target, so it reaches
                    // PendingTicketHandler.handleMessage and then updatePendingTicket.
                    Message msg = parent.mProgressBarHandler.obtainMessage();
                    parent.mPendingTicketHandler.sendMessage(msg);
                    // Schedules this same task on the uptime clock that postAtTime uses; for
                    // example, a run at uptime 50000 ms schedules the next one at 52000 ms.
                    parent.mPendingTicketHandler.postAtTime(this, SystemClock.uptimeMillis() + PENDING_TICKET_INTERVAL_MS);
                }
            }
        };
    }

    /**
     * Needs the views from init, because it calls the child views directly. It stores the given
     * ticket so that later menu actions and polls use it, and each call starts a new run chain.
     */
    public void bind(final Ticket ticket, final InactiveTicketInterface inactiveTicketInterface, final UnownedTicketInterface unownedTicketInterface) {
        if (ticket == null) {
            throw new IllegalArgumentException("Ticket can not be null");
        }
        this.ticket = ticket;

        ticketZoneView.bind(ticket);
        progressBar.bind(ticket);
        countDown.bind(ticket);
        ticketElements.bind(ticket);
        ticketTypeView.bind(ticket);
        paymentDetailsView.bind(ticket);

        // getDisclaimer must return a non-null string here. An empty disclaimer hides the fine
        // print; any other disclaimer is shown with a leading asterisk.
        boolean hasDisclaimer = !ticket.getDisclaimer().equals("");
        theFinePrint.setVisibility(hasDisclaimer ? View.VISIBLE : View.GONE);
        if (hasDisclaimer) {
            theFinePrint.setText("* " + ticket.getDisclaimer());
        }

        inactiveTicketOverlay.bind(ticket, inactiveTicketInterface);
        unownedTicketOverlay.bind(ticket, unownedTicketInterface);

        // The blur shows only while the ticket has not started: 90 seconds left shows it, and 0 or
        // a negative value hides it.
        whiteBlurOverlay.setVisibility(ticket.getSecondsLeftToStart() > 0 ? View.VISIBLE : View.GONE);
        pendingView.bind(ticket);
        // Only tickets of type normal show the main content; any other type hides it.
        ticketContent.setVisibility(ticket.typeIs("normal") ? View.VISIBLE : View.GONE);
        run();
    }

    /**
     * The null checks cover a call made before the views are injected.
     * removeCallbacksAndMessages(null) drops every pending run on handler, which ends the
     * countdown chain; the polling task lives on its own handler and is not touched.
     */
    public void unbind() {
        if (progressBar != null) {
            progressBar.unbind();
        }

        if (countDown != null) {
            countDown.unbind();
        }

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Detaching stops the countdown and closes any loading dialog still open.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        unbind();
        cancelDialog();
    }

    /**
     * Clears the pause flag before the task is posted so the task's guard lets it run. It rebinds
     * so the views reflect the current ticket, then starts polling after one interval.
     */
    @Override
    public void onResume() {
        super.onResume();

        isOnPause = false;
        bind(ticket, this, this);
        mPendingTicketHandler.postDelayed(mPendingTicketUpdateTask, PENDING_TICKET_INTERVAL_MS);
    }

    /**
     * Removing the queued task stops the polling chain. Resuming posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        isOnPause = true;
        mPendingTicketHandler.removeCallbacks(mPendingTicketUpdateTask);
    }

    /**
     * Reached through ProgressBarHandler; the rebind is skipped unless the fragment is added.
     */
    private void updateTicket() {
        if (this.isAdded()) {
            bind(ticket, this, this);
        }
    }

    /**
     * Each pass reposts itself after 1000 ms while getSecondsLeftToStart is positive. The first
     * pass at zero or below hides the blur and ends the chain.
     */
    @Override
    public void run() {
        if (ticket.getSecondsLeftToStart() > 0) {
            handler.postDelayed(this, 1000);
        } else {
            whiteBlurOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the menu fresh on each click, anchored to popupMenuAnchor at top-right. Item
     * visibility is recomputed from the current ticket each time.
     */
    @Click(R.id.ticket_menu)
    protected void onTicketMenuClick() {
        PopupMenu popup = new PopupMenu(this.getContext(), popupMenuAnchor, Gravity.TOP | Gravity.RIGHT);
        popup.getMenuInflater().inflate(R.menu.ticket_popup_menu, popup.getMenu());
        popup.getMenu().findItem(R.id.popup_action_rebuy).setVisible(ticket.isReBuyable());
        popup.getMenu().findItem(R.id.popup_action_send_ticket).setVisible(ticket.isSendable());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled = false;
                // Clicks that arrive after the fragment is detached do nothing and are reported as
                // unhandled.
                if (TicketItemFragment.this.isAdded()) {
                    switch (item.getItemId()) {
                        case R.id.popup_action_send_receipt:
                            TicketItemFragment.this.onSendReceiptClick();
                            handled = true;
                            break;
                        case R.id.popup_action_send_ticket:
                            TicketItemFragment.this.onSendTicketClick();
                            handled = true;
                            break;
                        case R.id.popup_action_rebuy:
                            TicketItemFragment.this.onReBuyTicketClick();
                            handled = true;
                            break;
                    }
                }
                return handled;
            }
        });

        popup.show();
    }

    /**
     * Pre-fills the dialog with the signed-in user's email. The address the user confirms goes to
     * the background request, together with the ticket held when the menu was opened.
     */
    private void onSendReceiptClick() {
        if (ticket != null) {
            final MobillettApplication app = (MobillettApplication) getContext()
                    .getApplicationContext();
            AlertDialog receiptDialog = DialogFactory.createTicketReceiptDialog(getActivity(), app.getUser().getEmail(), new OnUserDialogClickListener() {
                @Override
                public void onUserDialogClick(UserDialogWrapper userDialogWrapper) {
                    onSendReceiptRequest(ticket, userDialogWrapper.getUserEmail());
                }
            });
            receiptDialog.show();
            // Forces the soft keyboard visible while the dialog is shown.
            receiptDialog.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Runs on a background thread and always calls the finish step, passing the response or null.
     */
    @Background
    protected void onSendReceiptRequest(Ticket ticket, String email) {
        WrapperObject wrapperObject = null;
        try {
            wrapperObject = mobillettAPI.sendEmail(ticket.getId(), email);
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        // A RestServiceException leaves wrapperObject null, and the finish step then shows an
        // error toast.
        onSendReceiptFinished(wrapperObject);
    }

    /**
     * Skipped entirely when the fragment is detached. A null wrapper shows the generic error
     * title, a wrapper with no error shows the success text, and otherwise the server's error text
     * is shown for longer.
     */
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void onSendReceiptFinished(WrapperObject wrapperObject) {
        if (wrapperObject != null) {
            if (wrapperObject.error == null) {
                Toast.makeText(getContext(),
                        getString(R.string.msg_receipt_sent),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), wrapperObject.error,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.msg_error_title),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a confirm dialog with a reverse option; confirming starts the rebuy with the checkbox
     * state.
     */
    private void onReBuyTicketClick() {
        if (ticket != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rebuy_dialog_layout, null);
            final CheckBox reverse = (CheckBox) view.findViewById(R.id.rebuy_check_box);
            // The reverse checkbox is hidden when the from and to zone stop IDs are equal, and
            // shown otherwise.
            reverse.setVisibility(ticket.getZoneStopFromId() == ticket.getZoneStopToId() ? View.GONE : View.VISIBLE);

            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.context_rebuy)
                    .setPositiveButton(R.string.context_rebuy,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // The guard drops a confirm that arrives after the fragment
                                    // lost its ticket or was detached. Any earlier loading dialog
                                    // is cancelled before the new one is stored, so only one is
                                    // tracked.
                                    if (ticket != null && isAdded()) {
                                        cancelDialog();
                                        progress = MobillettActivity
                                                .createLoadingDialog(getActivity());
                                        final MobillettApplication app = (MobillettApplication) getContext()
                                                .getApplicationContext();
                                        onReBuyTicketRequest(
                                                app, ticket, reverse.isChecked());
                                        dialog.dismiss();
                                    }
                                }
                            })
                    .setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }).setView(view).show();
        }
    }

    /**
     * A RestServiceException leaves the wrapper null, and onReBuyFinished then treats it as an
     * error.
     */
    @Background
    protected void onReBuyTicketRequest(MobillettApplication app, Ticket ticket, boolean reverse) {
        ReBuyTicketWrapper wrapperObject = null;
        try {
            wrapperObject = mobillettAPI.reBuyTicket(ticket.getId(), reverse);
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        onReBuyFinished(app, wrapperObject);
    }

    /**
     * Not skipped when detached, so a successful rebuy still updates application state. Only the
     * dialog close and the error dialog are skipped when the fragment is detached.
     */
    @UiThread
    protected void onReBuyFinished(MobillettApplication app, ReBuyTicketWrapper wrapperObject) {
        safeCancelDialog();

        // Success needs a response, isSuccess and a ticket list; any other case goes to
        // onReBuyError.
        if (wrapperObject != null && wrapperObject.isSuccess &&
                wrapperObject.ticketList != null) {
            app.setUser(wrapperObject.user);
            app.setTickets(wrapperObject.ticketList);
            // Replaces the stored ticket notifications with ones built from the new list, then
            // schedules the next one-time timer.
            NotificationStorage.getInstance(app).replaceTicketNotifications(
                    NotificationCheckTicketsUtility.getTicketNotifications(
                            app, wrapperObject.ticketList));
            NotificationScheduledReceiver.setNextOneTimeTimer(app);
            // Tells listeners to reload, passing the ID of the newly bought ticket.
            LocalBroadcastManager.getInstance(app).sendBroadcast(
                    new Intent("reload_tickets")
                            .putExtra("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID", wrapperObject.boughtTicketId));
        } else {
            onReBuyError(wrapperObject);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    void onReBuyError(ReBuyTicketWrapper wrapperObject) {
        new CustomDialog(this.getContext(), getResources().getString(R.string.msg_error_title),
                wrapperObject != null ? wrapperObject.error : getResources().getString(R.string.msg_error_title),
                getResources().getString(R.string.btn_ok), null, null, null);
    }

    /**
     * Its result arrives in onSendTicketResult under the same request code.
     */
    private void onSendTicketClick() {
        SendTicketActivity_.intent(this)
                .mTicketId(ticket.getId())
                .startForResult(SendTicketActivity.SEND_TICKET_ACTIVITY_REQUEST);
    }

    /**
     * Acts only on RESULT_OK: the sent ticket is removed from application state, and the reload
     * broadcast carries 0 as the ticket ID instead of a real one.
     */
    @OnActivityResult(SendTicketActivity.SEND_TICKET_ACTIVITY_REQUEST)
    public void onSendTicketResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            final MobillettApplication app = (MobillettApplication) getContext()
                    .getApplicationContext();
            app.removeTicket(ticket.getId());
            LocalBroadcastManager.getInstance(app).sendBroadcast(
                    new Intent("reload_tickets")
                            .putExtra("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID", 0));
        }
    }

    /**
     * Called from the unowned overlay. It replaces any loading dialog, then starts the move call
     * for the pressed ticket.
     */
    @Override
    public void onOwnTicketPressed(Ticket ticket) {
        cancelDialog();
        progress = MobillettActivity.createLoadingDialog(getActivity());
        moveTicketRequest(ticket);
    }

    /**
     * A failed call passes null on to the finish step.
     */
    @Background
    protected void moveTicketRequest(Ticket ticket) {
        WrapperObject ticketResponseWrapper = null;
        try {
            ticketResponseWrapper = mobillettAPI.moveTicket(ticket.getId());
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        onMoveTicketFinished(ticketResponseWrapper, ticket);
    }

    /**
     * The listener receives the wrapper as is, which may be null when the call threw, together
     * with the ticket ID.
     */
    @UiThread
    protected void onMoveTicketFinished(WrapperObject ticketResponseWrapper, Ticket ticket) {
        safeCancelDialog();

        if (mTicketItemListener != null) {
            mTicketItemListener.onOwnTicketProcessFinished(ticketResponseWrapper, ticket.getId());
        }
    }

    /**
     * Callable from any thread: it runs on the UI thread and is skipped once the fragment is
     * detached, where onDetach has already cancelled the dialog.
     */
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    void safeCancelDialog() {
        cancelDialog();
    }

    /**
     * Nulling the field lets the next action create a fresh dialog, and makes a second cancel
     * harmless.
     */
    private void cancelDialog() {
        if (progress != null) {
            progress.cancel();
            progress = null;
        }
    }

    /**
     * Called from the inactive overlay; it follows the same dialog-then-background pattern as
     * onOwnTicketPressed.
     */
    @Override
    public void onActivateTicketPressed(Ticket ticket) {
        cancelDialog();
        progress = MobillettActivity.createLoadingDialog(getActivity());
        activateTicket(ticket.getId());
    }

    @Background
    protected void activateTicket(int ticketId) {
        ActivateTicketWrapper ticketWrapper = null;
        try {
            ticketWrapper = mobillettAPI.activateTicket(ticketId);
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        onActivateTicketFinished(ticketWrapper);
    }

    /**
     * A null wrapper means the call threw; the listener is left to handle that case.
     */
    @UiThread
    protected void onActivateTicketFinished(ActivateTicketWrapper ticketResponseWrapper) {
        safeCancelDialog();

        if (mTicketItemListener != null) {
            mTicketItemListener.onActivateTicketProcessFinished(ticketResponseWrapper);
        }
    }

    /**
     * Called on each poll. It stops downloading once ticket.attempts() reaches 30; if
     * updateAttempts adds one per call, that is at most 30 downloads, about a minute at 2000 ms
     * apart. The count is advanced as soon as the download starts, not when it finishes.
     */
    private void updatePendingTicket() {
        if (ticket != null && this.isAdded() && ticket.attempts() < 30) {
            MobillettApplication app = (MobillettApplication) getActivity().getApplicationContext();
            downloadPendingTicket(app, ticket.getId());
            ticket.updateAttempts();
        }

    }

    /**
     * Reports only a non-null list; a failed or empty-handed call is logged and the next poll
     * tries again.
     */
    @Background
    protected void downloadPendingTicket(MobillettApplication app, int ticketId) {
        try {
            List<Ticket> tickets = mobillettAPI.getPendingTicket(ticketId);
            if (tickets != null) {
                onPendingTicketDownloadSuccess(app, tickets);
            }
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the application's ticket list, then asks the listener to refresh the adapter.
     */
    @UiThread
    protected void onPendingTicketDownloadSuccess(MobillettApplication app, List<Ticket> tickets) {
        app.setTickets(tickets);
        if (mTicketItemListener != null) {
            mTicketItemListener.onUpdateTicketAdapterRequest();
        }
    }

    /**
     * Holds the fragment weakly so a posted task does not keep it alive; run does nothing once the
     * fragment has been collected.
     */
    public static abstract class SafeRunnable implements Runnable {
        private final WeakReference<TicketItemFragment> parentReference;

        public SafeRunnable(TicketItemFragment parent) {
            this.parentReference = new WeakReference<>(parent);
        }

        @Override
        public void run() {
            TicketItemFragment parent = parentReference.get();
            if (parent != null) {
                runWithParent(parent);
            }
        }

        public abstract void runWithParent(TicketItemFragment parent);
    }

    /**
     * Receives the messages sent by the polling task and turns each one into an
     * updatePendingTicket call, if the weakly held fragment still exists.
     */
    private static class PendingTicketHandler extends Handler {
        private final WeakReference<TicketItemFragment> reference;

        public PendingTicketHandler(TicketItemFragment ticketFragment) {
            reference = new WeakReference<>(ticketFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TicketItemFragment ticketFragment = reference.get();
            if (ticketFragment != null) {
                ticketFragment.updatePendingTicket();
            }
        }
    }

    /**
     * On a message it rebinds the fragment through updateTicket, if the weakly held fragment still
     * exists.
     */
    private static class ProgressBarHandler extends Handler {
        private final WeakReference<TicketItemFragment> reference;

        public ProgressBarHandler(TicketItemFragment ticketFragment) {
            reference = new WeakReference<>(ticketFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference != null) {
                TicketItemFragment ticketFragment = reference.get();
                if (ticketFragment != null) {
                    ticketFragment.updateTicket();
                }
            }
        }
    }
}
