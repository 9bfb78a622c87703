/*
 * Extends AutomatNightTicketFragment with the wiring its annotated members rely on. In onCreate it
 * sets the zone argument, the saved accumulatedSum and the API instance; it then inflates the
 * listed-ticket layout and, once the view exists, binds the views and the buy button's click
 * handler. After binding it runs init() and then afterNightView(), in that order. Purchase
 * requests run on a background executor and their result is posted to the UI thread;
 * onActivityResult handles only the payment result code.
 */
package no.syrorix.mobillett.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI_;
import no.syrorix.mobillett.model.PaymentDataObject;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.model.wrapper.BuyTicketWrapper;
import no.syrorix.mobillett.view.BuyButton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutomatNightTicketFragment_
        extends AutomatNightTicketFragment
        implements HasViews, OnViewChangedListener
{
    /**
     * Extra keys read from the payment result in onActivityResult; an absent key gives null.
     */
    public static final String FETCH_TICKETS_NEEDED_EXTRA = "fetch_tickets_needed"
    ;
    public static final String REFRESH_TICKET_VIEW_NEEDED_EXTRA = "refresh_ticket_view_needed"
    ;
    public static final String TICKET_ID_TO_SHOW_EXTRA = "ticket_id_to_show"
    ;
    /**
     * Argument key written by FragmentBuilder_.zoneDataObject and read by
     * injectFragmentArguments_.
     */
    public static final String ZONE_DATA_OBJECT_ARG = "zoneDataObject"
    ;
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current while init_ registers with it, then the
        // previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups made then find
        // nothing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent supplies no view; attachToRoot is false because the
            // fragment manager adds the returned view.
            contentView_ = inflater.inflate(R.layout.automat_listed_ticket_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views are released along with the view hierarchy; ticketAdapter is not cleared
        // here and is rebuilt by init for the next view.
        contentView_ = null;
        ticketList = null;
        disabledView = null;
        buyButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        mobillettAPI = MobillettAPI_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AutomatNightTicketFragment_.FragmentBuilder_ builder() {
        return new AutomatNightTicketFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; the click handler is set only if the buy button was
        // found.
        ticketList = ((ListView) hasViews.findViewById(R.id.night_price_list_layout));
        disabledView = ((TextView) hasViews.findViewById(R.id.night_disabled_ticket_text_view));
        buyButton = ((BuyButton) hasViews.findViewById(R.id.buy_button));
        if (buyButton!= null) {
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutomatNightTicketFragment_.this.onPurchaseButtonClick();
                }
            });
        }
        // init() must come first because it creates ticketAdapter, which setTicketTimeRestrictions
        // in afterNightView dereferences.
        init();
        afterNightView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // zoneDataObject is overwritten only when the argument is present.
            if (args_.containsKey(AutomatNightTicketFragment_.ZONE_DATA_OBJECT_ARG)) {
                zoneDataObject = ((ZoneDataObject) args_.getSerializable(AutomatNightTicketFragment_.ZONE_DATA_OBJECT_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only accumulatedSum survives recreation here; the ticket list is rebuilt from getTypes()
        // in init.
        outState.putFloat("accumulatedSum", accumulatedSum);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            accumulatedSum = savedInstanceState.getFloat("accumulatedSum");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21476:
                // A missing intent or missing extras fall back to an empty Bundle, so the three
                // values become null instead of throwing; other request codes get only the
                // parent's handling.
                Bundle extras_ = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                Boolean fetchTicketsNeeded = ((Boolean) extras_.getSerializable(FETCH_TICKETS_NEEDED_EXTRA));
                Boolean refreshTicketsNeeded = ((Boolean) extras_.getSerializable(REFRESH_TICKET_VIEW_NEEDED_EXTRA));
                Integer ticketId = ((Integer) extras_.getSerializable(TICKET_ID_TO_SHOW_EXTRA));
                onPaymentResult(resultCode, fetchTicketsNeeded, refreshTicketsNeeded, ticketId);
                break;
        }
    }

    @Override
    public void onBuyTicketFinished(final Context context, final BuyTicketWrapper buyTicketWrapper) {
        // The purchase outcome is handed to the parent on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AutomatNightTicketFragment_.super.onBuyTicketFinished(context, buyTicketWrapper);
            }
        }
        , 0);
    }

    @Override
    protected void buyTicketRequest(final Context context, final PaymentDataObject paymentDataObject) {
        // Runs the parent's purchase request on a worker thread and returns immediately; any
        // Throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AutomatNightTicketFragment_.super.buyTicketRequest(context, paymentDataObject);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds instances of this subclass with an arguments bundle, which injectFragmentArguments_
     * reads in onCreate.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<AutomatNightTicketFragment_.FragmentBuilder_ , AutomatNightTicketFragment>
    {


        @Override
        public AutomatNightTicketFragment build() {
            AutomatNightTicketFragment_ fragment_ = new AutomatNightTicketFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public AutomatNightTicketFragment_.FragmentBuilder_ zoneDataObject(ZoneDataObject zoneDataObject) {
            args.putSerializable(AutomatNightTicketFragment_.ZONE_DATA_OBJECT_ARG, zoneDataObject);
            return this;
        }
    }
}
