/*
 * A subclass that inflates view_transport_period_details_layout into the panel once and binds its
 * five text fields. It calls no after-views hook, so the panel's setters work as soon as
 * onFinishInflate has run. The constructors register the instance with its private notifier.
 * Layout inflation or a build factory then calls onFinishInflate, which inflates the layout and
 * fires that notifier. Until then every field is null and the panel's setters skip their work.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransportPeriodTypeDetailsView_
        extends TransportPeriodTypeDetailsView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation of the layout when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TransportPeriodTypeDetailsView_(Context context) {
        super(context);
        init_();
    }

    public TransportPeriodTypeDetailsView_(Context context, AttributeSet attrs) {
            super(context, attrs);
        init_();
    }

    public TransportPeriodTypeDetailsView_(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        init_();
    }

    public static TransportPeriodTypeDetailsView build(Context context) {
        // Calls onFinishInflate directly because a view made in code is not inflated by an
        // inflater. Without it, every setter on the returned panel would find null fields and do
        // nothing.
        TransportPeriodTypeDetailsView_ instance = new TransportPeriodTypeDetailsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children must exist before the notifier fires, since onViewChanged looks them up.
            inflate(getContext(), R.layout.view_transport_period_details_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes the registration land on this instance's notifier, then restores the notifier that
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TransportPeriodTypeDetailsView build(Context context, AttributeSet attrs) {
        TransportPeriodTypeDetailsView_ instance = new TransportPeriodTypeDetailsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TransportPeriodTypeDetailsView build(Context context, AttributeSet attrs, int defStyle) {
        TransportPeriodTypeDetailsView_ instance = new TransportPeriodTypeDetailsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assignment order differs from the declaration order, which does not matter because no
        // hook runs after these lookups.
        mTicketZones = (TextView) hasViews.findViewById(R.id.ast_ticket_zones);
        mTransportTicketName = (TextView) hasViews.findViewById(R.id.tv_transport_ticket_name);
        mTransportExtraInfo = (TextView) hasViews.findViewById(R.id.tv_transport_ticket_extra_info);
        mTicketPrice = (TextView) hasViews.findViewById(R.id.ast_ticket_price);
        mCompanyDiscount = (TextView) hasViews.findViewById(R.id.tv_discount_extra_info);
    }

}
