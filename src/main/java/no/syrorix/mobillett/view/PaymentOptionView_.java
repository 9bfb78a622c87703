/*
 * Inflates the payment option layout into a PaymentOptionView and fills its name and info text
 * fields. Constructors register the instance with its own notifier, and onFinishInflate inflates
 * once and fires that notifier, which calls onViewChanged. The build methods are for creating the
 * view in code and call onFinishInflate on the new instance before returning it.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentOptionView_
    extends PaymentOptionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from adding the layout's children again; only the call
     * to super repeats.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PaymentOptionView_(Context context) {
        super(context);
        init_();
    }

    public PaymentOptionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PaymentOptionView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PaymentOptionView build(Context context) {
        PaymentOptionView_ instance = new PaymentOptionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_payment_option, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view as listener on its own notifier while that notifier is the current
        // one, then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PaymentOptionView build(Context context, AttributeSet attrs) {
        PaymentOptionView_ instance = new PaymentOptionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PaymentOptionView build(Context context, AttributeSet attrs, int defStyle) {
        PaymentOptionView_ instance = new PaymentOptionView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields stay null if the layout lacks the id, so code in the parent that uses them
        // must run after inflation.
        paymentNameView = ((TextView) hasViews.findViewById(R.id.tv_payment_name));
        paymentInfoView = ((TextView) hasViews.findViewById(R.id.tv_payment_info));
    }

}
