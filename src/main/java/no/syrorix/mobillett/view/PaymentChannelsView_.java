/*
 * Subclass of PaymentChannelsView that inflates no layout. Once per instance, it fires its
 * notifier from onFinishInflate, so onViewChanged calls afterViews and the payment rows get built.
 * The static build methods construct an instance and call onFinishInflate at once, for code that
 * creates the view outside XML.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentChannelsView_ extends PaymentChannelsView
implements HasViews, OnViewChangedListener
{

    /**
     * Ensures afterViews runs once; a second run would add a second set of rows and separators.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PaymentChannelsView_(Context context) {
        super(context);
        init_();
    }

    public PaymentChannelsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PaymentChannelsView build(Context context) {
        PaymentChannelsView_ instance = new PaymentChannelsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this instance on its own notifier, then restores the previous notifier so other
     * views' registrations are unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PaymentChannelsView build(Context context, AttributeSet attrs) {
        PaymentChannelsView_ instance = new PaymentChannelsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

}
