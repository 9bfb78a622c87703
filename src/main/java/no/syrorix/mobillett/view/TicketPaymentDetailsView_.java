/*
 * Subclass of TicketPaymentDetailsView that fills tax, taxBase, paidWith, paymentDate, logo and
 * orgNr from ticket_payment_details_view. Each constructor hooks the instance to its own notifier.
 * The first onFinishInflate inflates the layout and fires the notifier, and onViewChanged then
 * looks up each widget by id. Creating the view in code through a build method gives a bound view,
 * since build calls onFinishInflate before returning.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketPaymentDetailsView_ extends TicketPaymentDetailsView
		implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketPaymentDetailsView_(Context context) {
        super(context);
        init_();
    }

    public TicketPaymentDetailsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TicketPaymentDetailsView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TicketPaymentDetailsView build(Context context) {
        TicketPaymentDetailsView_ instance = new TicketPaymentDetailsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Skipped after the first call, so the layout's children are added only once even if
        // onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ticket_payment_details_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration targets the current notifier. That is why this instance's
        // notifier is swapped in around the call and the earlier one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketPaymentDetailsView build(Context context, AttributeSet attrs) {
        TicketPaymentDetailsView_ instance = new TicketPaymentDetailsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TicketPaymentDetailsView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TicketPaymentDetailsView_ instance = new TicketPaymentDetailsView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tax = (TextView) hasViews.findViewById(R.id.tax);
        taxBase = (TextView) hasViews.findViewById(R.id.tax_base);
        paidWith = (TextView) hasViews.findViewById(R.id.paid_with);
        paymentDate = (TextView) hasViews.findViewById(R.id.payment_date);
        // logo is the only ImageView here; the cast throws if the layout gives operator_logo
        // another type.
        logo = (ImageView) hasViews.findViewById(R.id.operator_logo);
        orgNr = (TextView) hasViews.findViewById(R.id.operator_org_nr);
    }
}
