/*
 * A subclass that inflates view_transport_single_details_layout into the panel once and binds the
 * zone text, the expanding list, the total price view and the discount text. It then calls init,
 * which attaches the list adapter. Constructors register the instance with its own notifier.
 * Layout inflation or a build factory calls onFinishInflate, which inflates the layout and fires
 * that notifier. So a panel returned by build already has an empty adapter in place and accepts
 * setOrderData.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransportSingleTypeDetailsView_
        extends TransportSingleTypeDetailsView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice and init from creating a second adapter on a
     * repeat onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TransportSingleTypeDetailsView_(Context context) {
        super(context);
        init_();
    }

    public TransportSingleTypeDetailsView_(Context context, AttributeSet attrs) {
            super(context, attrs);
        init_();
    }

    public TransportSingleTypeDetailsView_(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        init_();
    }

    public static TransportSingleTypeDetailsView build(Context context) {
        // Calls onFinishInflate itself, because a view built in code gets no call from an inflater
        // and would otherwise have no adapter.
        TransportSingleTypeDetailsView_ instance = new TransportSingleTypeDetailsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates before notifying, since onViewChanged and init need the new children.
            inflate(getContext(), R.layout.view_transport_single_details_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Sends the static registration to this instance's notifier and then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TransportSingleTypeDetailsView build(Context context, AttributeSet attrs) {
        TransportSingleTypeDetailsView_ instance = new TransportSingleTypeDetailsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TransportSingleTypeDetailsView build(Context context, AttributeSet attrs, int defStyle) {
        TransportSingleTypeDetailsView_ instance = new TransportSingleTypeDetailsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTicketZones = (TextView) hasViews.findViewById(R.id.ast_ticket_zones);
        mElementListView = (ExpandingHeightListView) hasViews.findViewById(R.id.ehlv_single_ticket_elements);
        mTotalPriceView = (SinglePaymentElementView) hasViews.findViewById(R.id.spv_total_payment);
        mCompanyDiscount = (TextView) hasViews.findViewById(R.id.tv_discount_extra_info);
        // init must run after mElementListView is assigned, because it calls setAdapter on it
        // without a null check.
        init();
    }

}
