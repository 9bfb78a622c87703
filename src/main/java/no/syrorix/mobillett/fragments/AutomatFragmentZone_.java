/*
 * Extends AutomatFragmentZone with the wiring its annotated members rely on. In onCreate it reads
 * the zone argument, restores saved state and connects the API; it then inflates the zone layout,
 * binds views and click listeners once the view exists, and routes menu and activity results to
 * the parent's handlers. Ticket-type downloads and ticket purchases run on a background executor,
 * and the download and purchase callbacks are posted back to the UI thread. The required order is
 * onCreate, then onCreateView, then onViewCreated, which binds views before calling init();
 * onDestroyView drops the bound view references.
 */
package no.syrorix.mobillett.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI_;
import no.syrorix.mobillett.model.PaymentDataObject;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.model.wrapper.BuyTicketWrapper;
import no.syrorix.mobillett.view.BuyButton;
import no.syrorix.mobillett.view.ZoneBarView;
import no.syrorix.mobillett.wheel.WheelView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutomatFragmentZone_
        extends AutomatFragmentZone
        implements HasViews, OnViewChangedListener
{
    /**
     * Extra keys read from the result of request code 21476 in onActivityResult; a key missing
     * from the result yields null for the matching value.
     */
    public static final String FETCH_TICKETS_NEEDED_EXTRA = "fetch_tickets_needed"
    ;
    public static final String REFRESH_TICKET_VIEW_NEEDED_EXTRA = "refresh_ticket_view_needed"
    ;
    public static final String TICKET_ID_TO_SHOW_EXTRA = "ticket_id_to_show"
    ;
    /**
     * Argument key shared by FragmentBuilder_.zoneDataObject, which writes it, and
     * injectFragmentArguments_, which reads it.
     */
    public static final String ZONE_DATA_OBJECT_ARG = "zoneDataObject"
    ;
    /**
     * Root view returned by onCreateView; findViewById searches only inside it and returns null
     * while it is unset.
     */
    private View contentView_;
    /**
     * Collects the listeners registered during onCreate and fires them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made the current one so the registration in init_ lands in
        // onViewChangedNotifier_; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so arguments, the API instance and saved state are
        // already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; the zone layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the returned view to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.automat_fragment_zone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is destroyed, findViewById returns null and the fields hold no stale
        // views until the next onViewChanged rebinds them.
        contentView_ = null;
        zoneBarView = null;
        wheel = null;
        progressBar = null;
        emptyView = null;
        buyButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity() is used here, so init_ relies on the fragment already being attached,
        // which holds during onCreate.
        mobillettAPI = MobillettAPI_.getInstance_(getActivity());
        // A null bundle, as on first creation, leaves accumulatedSum and ticketTypes at their
        // field defaults.
        restoreSavedInstanceState_(savedInstanceState);
        // Required for onCreateOptionsMenu below to be called at all.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, only now that the root view
        // exists, so lookups through findViewById can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AutomatFragmentZone_.FragmentBuilder_ builder() {
        return new AutomatFragmentZone_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; listeners are attached only to
        // views that were found.
        zoneBarView = ((ZoneBarView) hasViews.findViewById(R.id.zone_bar_view));
        wheel = ((WheelView) hasViews.findViewById(R.id.wheel));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.ticket_progress_bar));
        emptyView = ((TextView) hasViews.findViewById(R.id.empty_view));
        buyButton = ((BuyButton) hasViews.findViewById(R.id.buy_button));
        // These two views are only needed to attach click handlers, so they stay local instead of
        // being fields.
        View rlPurchaseIncreasebutton = hasViews.findViewById(R.id.rlPurchaseIncreasebutton);
        View rlPurchaseDecreasebutton = hasViews.findViewById(R.id.rlPurchaseDecreasebutton);
        if (buyButton!= null) {
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutomatFragmentZone_.this.onPurchaseButtonClick();
                }
            });
        }
        if (rlPurchaseIncreasebutton!= null) {
            rlPurchaseIncreasebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutomatFragmentZone_.this.increaseButtonClicked();
                }
            });
        }
        if (rlPurchaseDecreasebutton!= null) {
            rlPurchaseDecreasebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutomatFragmentZone_.this.decreaseButtonClicked();
                }
            });
        }
        // init() runs last, after all fields and listeners are bound, so it can use the views.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // The field is set only when the key is present; otherwise zoneDataObject keeps the
            // value it already had.
            if (args_.containsKey(AutomatFragmentZone_.ZONE_DATA_OBJECT_ARG)) {
                zoneDataObject = ((ZoneDataObject) args_.getSerializable(AutomatFragmentZone_.ZONE_DATA_OBJECT_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.automat_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The favorite item is consumed and reports true; every other item is passed to the
        // parent's handling.
        boolean result_ = true;
        switch (item.getItemId()) {
            case R.id.zone_action_menu_favorite:
                onFavoriteActionClick();
                break;
            default:
                result_ = super.onOptionsItemSelected(item);
                break;
        }
        return result_;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in restoreSavedInstanceState_; ticketTypes is stored as a
        // Serializable and read back as ArrayList<TicketType>.
        outState.putFloat("accumulatedSum", accumulatedSum);
        outState.putSerializable("ticketTypes", ticketTypes);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            accumulatedSum = savedInstanceState.getFloat("accumulatedSum");
            ticketTypes = ((ArrayList<TicketType> ) savedInstanceState.getSerializable("ticketTypes"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests are routed by code; codes not listed here get only the parent's handling above.
        switch (requestCode) {
            case 1:
                onRefillResult(resultCode);
                break;
            case 5:
                onCreditCardListResult(resultCode);
                break;
            case 21476:
                // When the result has no intent or no extras, an empty Bundle is used so the
                // lookups below return null instead of throwing, which means onPaymentResult must
                // accept null for all three values.
                Bundle extras_ = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                Boolean fetchTicketsNeeded = ((Boolean) extras_.getSerializable(FETCH_TICKETS_NEEDED_EXTRA));
                Boolean refreshTicketsNeeded = ((Boolean) extras_.getSerializable(REFRESH_TICKET_VIEW_NEEDED_EXTRA));
                Integer ticketId = ((Integer) extras_.getSerializable(TICKET_ID_TO_SHOW_EXTRA));
                onPaymentResult(resultCode, fetchTicketsNeeded, refreshTicketsNeeded, ticketId);
                break;
            case 8819:
                onZoneSelected(resultCode, data);
                break;
        }
    }

    @Override
    protected void onDownloadTicketTypesStart() {
        // Each download callback is posted to the UI thread and dropped when getActivity() is
        // null, so a fragment detached while the download ran does not touch its views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (getActivity()!= null) {
                    AutomatFragmentZone_.super.onDownloadTicketTypesStart();
                }
            }
        }
        , 0);
    }

    @Override
    protected void onDownloadTicketTypesSuccess(final List<TicketType> ticketTypes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (getActivity()!= null) {
                    AutomatFragmentZone_.super.onDownloadTicketTypesSuccess(ticketTypes);
                }
            }
        }
        , 0);
    }

    @Override
    protected void onDownloadTicketTypesError(@StringRes
    final int error) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (getActivity()!= null) {
                    AutomatFragmentZone_.super.onDownloadTicketTypesError(error);
                }
            }
        }
        , 0);
    }

    @Override
    protected void onDownloadTicketTypesError(final String error) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (getActivity()!= null) {
                    AutomatFragmentZone_.super.onDownloadTicketTypesError(error);
                }
            }
        }
        , 0);
    }

    @Override
    protected void onDownloadTicketTypesEnd() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (getActivity()!= null) {
                    AutomatFragmentZone_.super.onDownloadTicketTypesEnd();
                }
            }
        }
        , 0);
    }

    @Override
    public void onBuyTicketFinished(final Context context, final BuyTicketWrapper buyTicketWrapper) {
        // Posted to the UI thread so the parent's handler runs there whatever thread calls this
        // method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AutomatFragmentZone_.super.onBuyTicketFinished(context, buyTicketWrapper);
            }
        }
        , 0);
    }

    @Override
    protected void buyTicketRequest(final Context context, final PaymentDataObject paymentDataObject) {
        // The parent's purchase request runs on the background executor and this method returns at
        // once; any Throwable is forwarded to the default uncaught-exception handler instead of
        // being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AutomatFragmentZone_.super.buyTicketRequest(context, paymentDataObject);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void downloadTicketTypes() {
        // Runs the parent's download off the UI thread, with the same error forwarding as
        // buyTicketRequest.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AutomatFragmentZone_.super.downloadTicketTypes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Creates instances of this subclass with an arguments bundle, which injectFragmentArguments_
     * reads in onCreate.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<AutomatFragmentZone_.FragmentBuilder_ , AutomatFragmentZone>
    {


        @Override
        public AutomatFragmentZone build() {
            AutomatFragmentZone_ fragment_ = new AutomatFragmentZone_();
            // The builder's bundle becomes the fragment's arguments, which the framework keeps
            // across recreation.
            fragment_.setArguments(args);
            return fragment_;
        }

        public AutomatFragmentZone_.FragmentBuilder_ zoneDataObject(ZoneDataObject zoneDataObject) {
            args.putSerializable(AutomatFragmentZone_.ZONE_DATA_OBJECT_ARG, zoneDataObject);
            return this;
        }
    }
}
