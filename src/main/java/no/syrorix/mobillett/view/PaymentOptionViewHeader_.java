/*
 * Inflates the payment header layout into a PaymentOptionViewHeader, then finds its title text and
 * nested payment option view and routes clicks on that view to onPaymentMethodClick. Each
 * constructor registers the instance with its own notifier. onFinishInflate inflates the layout
 * once and fires the notifier, which calls onViewChanged to fill the fields and then the parent's
 * init(). The static build methods call onFinishInflate themselves because a view created in code
 * is never finished by a layout inflater.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentOptionViewHeader_
    extends PaymentOptionViewHeader
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated only once; any later call, for
     * example from the framework after build, only reaches super.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so inflating this view calls back only this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PaymentOptionViewHeader_(Context context) {
        super(context);
        init_();
    }

    public PaymentOptionViewHeader_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PaymentOptionViewHeader_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PaymentOptionViewHeader build(Context context) {
        PaymentOptionViewHeader_ instance = new PaymentOptionViewHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header_payment_option_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the static current one just long enough to register the
        // listener, then puts the previous one back so a view being built around this one keeps
        // its own registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PaymentOptionViewHeader build(Context context, AttributeSet attrs) {
        PaymentOptionViewHeader_ instance = new PaymentOptionViewHeader_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PaymentOptionViewHeader build(Context context, AttributeSet attrs, int defStyle) {
        PaymentOptionViewHeader_ instance = new PaymentOptionViewHeader_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from the inflated layout, so either field can
        // stay null; the click listener is only attached when the payment view exists.
        titleView = ((TextView) hasViews.findViewById(R.id.tv_payment_header_title));
        paymentOptionView = ((PaymentOptionView) hasViews.findViewById(R.id.pov_payment));
        if (paymentOptionView!= null) {
            paymentOptionView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentOptionViewHeader_ .this.onPaymentMethodClick();
                }

            }
            );
        }
        // Called last so init() sees both fields already assigned.
        init();
    }

}
