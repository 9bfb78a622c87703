/*
 * Extends AutomatPeriodTicketFragment with the wiring its annotations ask for: fragment arguments,
 * the API and adapter beans, view lookups, the buy button click, thread hops and activity result
 * dispatch. onCreate runs init_ while this instance's own OnViewChangedNotifier is installed, so
 * that notifier picks up this fragment as a listener. onCreateView keeps the view, and
 * onViewCreated fires onViewChanged, which binds the view fields and then calls init().
 * onDestroyView clears those fields again. FragmentBuilder_ writes the same two argument keys that
 * injectFragmentArguments_ reads back.
 */
package no.syrorix.mobillett.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.adapter.DurationAdapter_;
import no.syrorix.mobillett.api.MobillettAPI_;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.model.wrapper.TicketTypeWrapper;
import no.syrorix.mobillett.view.BuyButton;
import no.syrorix.mobillett.view.ZoneBarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutomatPeriodTicketFragment_
    extends AutomatPeriodTicketFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read from a payment result Intent in onActivityResult; the strings match the
     * names in the superclass's onPaymentResult annotations, so both must change together.
     */
    public final static String FETCH_TICKETS_NEEDED_EXTRA = "fetch_tickets_needed";
    public final static String REFRESH_TICKET_VIEW_NEEDED_EXTRA = "refresh_ticket_view_needed";
    public final static String TICKET_ID_TO_SHOW_EXTRA = "ticket_id_to_show";
    /**
     * Argument keys shared by FragmentBuilder_ when writing and injectFragmentArguments_ when
     * reading; if only one side changes, the field keeps its default value.
     */
    public final static String ZONE_DATA_OBJECT_ARG = "zoneDataObject";
    public final static String TICKET_TYPE_ENUM_ARG = "ticketTypeEnum";
    private View contentView_;
    /**
     * Owned by this instance and notified from onViewCreated, so only listeners registered while
     * it was installed in onCreate get onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so that arguments and beans are already set when the
        // superclass's onCreate runs; the earlier notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // can yield null fields.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the automat_period_tickets layout is inflated only when
        // it returns null.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.automat_period_tickets, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view so no field keeps a destroyed layout reachable; onViewChanged
        // binds them again for the next view.
        contentView_ = null;
        zoneBarView = null;
        disclaimerView = null;
        scrollView = null;
        noPeriodTicketAvailableTextView = null;
        priceListLinearLayout = null;
        buyButton = null;
        durationList = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed at the moment, which is the one onCreate
        // swapped in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        mobillettAPI = MobillettAPI_.getInstance_(getActivity());
        durationAdapter = DurationAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AutomatPeriodTicketFragment_.FragmentBuilder_ builder() {
        return new AutomatPeriodTicketFragment_.FragmentBuilder_();
    }

    /**
     * Any id missing from the layout leaves its field null, and only buyButton is null-checked
     * before use; init() is called last so it sees every bound field.
     */
    public void onViewChanged(HasViews hasViews) {
        zoneBarView = ((ZoneBarView) hasViews.findViewById(R.id.zb_period_layout));
        disclaimerView = ((TextView) hasViews.findViewById(R.id.disclaimer));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scroll_view));
        noPeriodTicketAvailableTextView = ((TextView) hasViews.findViewById(R.id.automat_period_no_period_ticket_available_textview));
        priceListLinearLayout = ((LinearLayout) hasViews.findViewById(R.id.price_list));
        buyButton = ((BuyButton) hasViews.findViewById(R.id.automat_period_buy_Layout));
        durationList = ((RecyclerView) hasViews.findViewById(R.id.duration_list));
        if (buyButton != null) {
            buyButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AutomatPeriodTicketFragment_.this.onPayButtonClick();
                }

            });
        }
        init();
    }

    /**
     * With no arguments, or a missing key, the field keeps its default, for example zoneDataObject
     * stays null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ZONE_DATA_OBJECT_ARG)) {
                zoneDataObject = ((ZoneDataObject) args_.getSerializable(ZONE_DATA_OBJECT_ARG));
            }
            if (args_.containsKey(TICKET_TYPE_ENUM_ARG)) {
                ticketTypeEnum = ((TicketTypeCategoryEnum) args_.getSerializable(TICKET_TYPE_ENUM_ARG));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 goes to onListZoneSelected; code 21476 is unpacked into the three payment extras;
        // any other code is ignored here after the superclass call.
        switch (requestCode) {
            case 0:
                onListZoneSelected(resultCode, data);
                break;
            case 21476:
                Bundle extras_;
                // A missing Intent or extras gives an empty Bundle, so all three values are null;
                // a result with no data arrives as resultCode plus three nulls.
                if ((data!= null)&&(data.getExtras()!= null)) {
                    extras_ = data.getExtras();
                } else {
                    extras_ = new Bundle();
                }
                Boolean fetchTicketsNeeded = ((Boolean) extras_.getSerializable(FETCH_TICKETS_NEEDED_EXTRA));
                Boolean refreshTicketsNeeded = ((Boolean) extras_.getSerializable(REFRESH_TICKET_VIEW_NEEDED_EXTRA));
                Integer ticketId = ((Integer) extras_.getSerializable(TICKET_ID_TO_SHOW_EXTRA));
                onPaymentResult(resultCode, fetchTicketsNeeded, refreshTicketsNeeded, ticketId);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the superclass call to the UI thread and drops it when the fragment is no longer
     * attached to an activity, for example when prices arrive after the user has left.
     */
    public void onFetchPrices(final TicketTypeWrapper ticketTypeWrapper) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                if (getActivity()!= null) {
                    AutomatPeriodTicketFragment_.super.onFetchPrices(ticketTypeWrapper);
                }
            }

        }, 0L);
    }

    protected void fetchPeriodPricesRequest(final ZoneDataObject zoneDataObject) {
        // Runs the superclass request on a background thread; any Throwable is passed to the
        // default uncaught exception handler instead of ending silently inside the executor task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    AutomatPeriodTicketFragment_.super.fetchPeriodPricesRequest(zoneDataObject);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AutomatPeriodTicketFragment_.FragmentBuilder_, AutomatPeriodTicketFragment>
    {


        @Override
        public AutomatPeriodTicketFragment build() {
            AutomatPeriodTicketFragment_ fragment_ = new AutomatPeriodTicketFragment_();
            // The fragment gets whatever arguments were set through zoneDataObject and
            // ticketTypeEnum before build; the ones not set are simply absent.
            fragment_.setArguments(args);
            return fragment_;
        }

        public AutomatPeriodTicketFragment_.FragmentBuilder_ zoneDataObject(ZoneDataObject zoneDataObject) {
            args.putSerializable(ZONE_DATA_OBJECT_ARG, zoneDataObject);
            return this;
        }

        public AutomatPeriodTicketFragment_.FragmentBuilder_ ticketTypeEnum(TicketTypeCategoryEnum ticketTypeEnum) {
            args.putSerializable(TICKET_TYPE_ENUM_ARG, ticketTypeEnum);
            return this;
        }

    }

}
