/*
 * Extends TicketItemFragment to fill in its view lookups, its ticket argument, its API instance
 * and the threads its callbacks run on. In onCreate, this fragment's notifier is made current
 * while initialize registers this object as listener, reads the ticket from the arguments, fetches
 * the MobillettAPI_ instance and calls afterInject. onCreateView keeps the root view, and
 * onViewCreated fires the notifier so that onViewChanged binds every view field, attaches the menu
 * click handler and calls init. Result callbacks are posted to the UI thread and request methods
 * run on a background executor, while onDestroyView drops all view references. FragmentBuilder_
 * creates instances and stores the ticket in their arguments.
 */
package no.syrorix.mobillett.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI_;
import no.syrorix.mobillett.customviews.overlays.ticket.InactiveTicketOverlay;
import no.syrorix.mobillett.customviews.overlays.ticket.UnownedTicketOverlay;
import no.syrorix.mobillett.model.Ticket;
import no.syrorix.mobillett.model.wrapper.ActivateTicketWrapper;
import no.syrorix.mobillett.model.wrapper.ReBuyTicketWrapper;
import no.syrorix.mobillett.model.wrapper.WrapperObject;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.view.CountDown;
import no.syrorix.mobillett.view.TicketElementsView;
import no.syrorix.mobillett.view.TicketPaymentDetailsView;
import no.syrorix.mobillett.view.TicketPendingView;
import no.syrorix.mobillett.view.TicketProgressBarView;
import no.syrorix.mobillett.view.TicketTypeView;
import no.syrorix.mobillett.view.TicketZoneView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketItemFragment_
    extends TicketItemFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key that the builder writes the ticket under and injectFragmentArguments reads it back from,
     * so both sides must use this same key.
     */
    public final static String TICKET_ARG = "ticket";
    /**
     * Belongs to this instance: onCreate makes it current so registration during initialize lands
     * here, and onViewCreated later fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView, so findViewById returns null outside that
     * window instead of throwing.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current only while initialize runs, then restores
        // whatever was current before. initialize comes before super.onCreate, so ticket and
        // mobillettAPI are already set when the superclass onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view; only if it returns null is
        // ticket_item_fragment inflated, with attachToRoot false so the container is not attached
        // here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ticket_item_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears every view-bound field after the hierarchy is gone, so a fragment kept on the
        // back stack does not hold dead views; onViewChanged assigns them again when a new view is
        // created.
        super.onDestroyView();
        contentView_ = null;
        ticketContent = null;
        popupMenuAnchor = null;
        popupMenuButton = null;
        ticketZoneView = null;
        progressBar = null;
        countDown = null;
        ticketElements = null;
        ticketTypeView = null;
        paymentDetailsView = null;
        theFinePrint = null;
        unownedTicketOverlay = null;
        inactiveTicketOverlay = null;
        whiteBlurOverlay = null;
        pendingView = null;
    }

    /**
     * Runs inside onCreate while this fragment's notifier is current. afterInject is called last,
     * so it can rely on ticket and mobillettAPI being set.
     */
    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
        this.mobillettAPI = MobillettAPI_.getInstance_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the HasViews source, so the lookups in onViewChanged go through
        // findViewById above and search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TicketItemFragment_.FragmentBuilder_ builder() {
        return new TicketItemFragment_.FragmentBuilder_();
    }

    /**
     * Each lookup yields null if the id is missing from the layout, and only popupMenuButton is
     * null-checked before use. init is called after every field is bound, so the superclass init
     * can use them.
     */
    public void onViewChanged(HasViews hasViews) {
        ticketContent = ((ViewGroup) hasViews.findViewById(R.id.ticket_content));
        popupMenuAnchor = hasViews.findViewById(R.id.button_anchor);
        popupMenuButton = ((ImageButton) hasViews.findViewById(R.id.ticket_menu));
        ticketZoneView = ((TicketZoneView) hasViews.findViewById(R.id.ticket_zone_view));
        progressBar = ((TicketProgressBarView) hasViews.findViewById(R.id.progress_bar));
        countDown = ((CountDown) hasViews.findViewById(R.id.countdown));
        ticketElements = ((TicketElementsView) hasViews.findViewById(R.id.ticket_elements));
        ticketTypeView = ((TicketTypeView) hasViews.findViewById(R.id.ticket_type_view));
        paymentDetailsView = ((TicketPaymentDetailsView) hasViews.findViewById(R.id.payment_details_view));
        theFinePrint = ((TextView) hasViews.findViewById(R.id.the_fine_print));
        unownedTicketOverlay = ((UnownedTicketOverlay) hasViews.findViewById(R.id.unowned_overlay));
        inactiveTicketOverlay = ((InactiveTicketOverlay) hasViews.findViewById(R.id.inactive_overlay));
        whiteBlurOverlay = ((ViewGroup) hasViews.findViewById(R.id.white_blur_overlay));
        pendingView = ((TicketPendingView) hasViews.findViewById(R.id.ticket_pending_view));
        if (popupMenuButton!= null) {
            popupMenuButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TicketItemFragment_.this.onTicketMenuClick();
                }
            }
            );
        }
        init();
    }

    /**
     * With no arguments or no ticket key, ticket keeps its current value. A key stored with a null
     * value sets ticket to null.
     */
    private void injectFragmentArguments() {
        Bundle args_ = this.getArguments();
        if (args_!= null) {
            if (args_.containsKey(TICKET_ARG)) {
                ticket = ((Ticket) args_.getSerializable(TICKET_ARG));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calls super first, then routes only request code 9920 to onSendTicketResult with the
        // result code; the data intent is not used.
        switch (requestCode) {
            case  9920:
                this.onSendTicketResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * The completion callbacks below are posted to the main thread with no delay. This one,
     * onReBuyError and safeCancelDialog skip the superclass call if getActivity() is null by the
     * time the task runs.
     */
    @Override
    protected void onSendReceiptFinished(final WrapperObject wrapperObject) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    if (TicketItemFragment_.this.getActivity()!= null) {
                        TicketItemFragment_.super.onSendReceiptFinished(wrapperObject);
                    }
                }
            }, 0L);
    }

    @Override
    void onReBuyError(final ReBuyTicketWrapper wrapperObject) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    if (TicketItemFragment_.this.getActivity()!= null) {
                        TicketItemFragment_.super.onReBuyError(wrapperObject);
                    }
                }
            }, 0L);
    }

    @Override
    void safeCancelDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    if (TicketItemFragment_.this.getActivity()!= null) {
                        TicketItemFragment_.super.safeCancelDialog();
                    }
                }
            }, 0L);
    }

    /**
     * Unlike the three callbacks above, this one and the rest have no activity check and always
     * run the superclass body.
     */
    @Override
    protected void onReBuyFinished(final MobillettApplication app, final ReBuyTicketWrapper wrapperObject) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TicketItemFragment_.super.onReBuyFinished(app, wrapperObject);
                }
            }, 0L);
    }

    @Override
    protected void onMoveTicketFinished(final WrapperObject ticketResponseWrapper, final Ticket ticket) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TicketItemFragment_.super.onMoveTicketFinished(ticketResponseWrapper, ticket);
                }
            }, 0L);
    }

    @Override
    protected void onActivateTicketFinished(final ActivateTicketWrapper ticketResponseWrapper) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TicketItemFragment_.super.onActivateTicketFinished(ticketResponseWrapper);
                }
            }, 0L);
    }

    @Override
    protected void onPendingTicketDownloadSuccess(final MobillettApplication app, final List<Ticket> tickets) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TicketItemFragment_.super.onPendingTicketDownloadSuccess(app, tickets);
                }
            }, 0L);
    }

    /**
     * The request methods below return at once and run the superclass body on the background
     * executor. Any Throwable is passed to the default uncaught exception handler with the worker
     * thread, not swallowed.
     */
    @Override
    protected void onSendReceiptRequest(final Ticket ticket, final String email) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        TicketItemFragment_.super.onSendReceiptRequest(ticket, email);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

    @Override
    protected void onReBuyTicketRequest(final MobillettApplication app, final Ticket ticket, final boolean reverse) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        TicketItemFragment_.super.onReBuyTicketRequest(app, ticket, reverse);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

    @Override
    protected void moveTicketRequest(final Ticket ticket) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        TicketItemFragment_.super.moveTicketRequest(ticket);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

    @Override
    protected void activateTicket(final int ticketId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        TicketItemFragment_.super.activateTicket(ticketId);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

    @Override
    protected void downloadPendingTicket(final MobillettApplication app, final int ticketId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        TicketItemFragment_.super.downloadPendingTicket(app, ticketId);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

    /**
     * build attaches the builder's args bundle to a new TicketItemFragment_, so a ticket set
     * through ticket(...) reaches the field during onCreate. It returns the base type
     * TicketItemFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<TicketItemFragment_.FragmentBuilder_, TicketItemFragment>
    {


        @Override
        public TicketItemFragment build() {
            TicketItemFragment_ fragment_ = new TicketItemFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public TicketItemFragment_.FragmentBuilder_ ticket(Ticket ticket) {
            // The ticket goes into the bundle as a Serializable and comes back as a deserialized
            // Ticket; returns this so calls can be chained before build.
            args.putSerializable(TICKET_ARG, ticket);
            return this;
        }

    }

}
