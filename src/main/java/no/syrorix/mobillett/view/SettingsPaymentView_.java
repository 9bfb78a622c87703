/*
 * Subclass of SettingsPaymentView that inflates its layout and binds its views, whether it is
 * inflated from XML or created in code. Each constructor registers the instance as a listener on
 * its own notifier. onFinishInflate then inflates the layout once and fires that notifier. The
 * notifier's callback looks up the three views by id and calls afterViews. The build factories
 * call onFinishInflate themselves, because a view made with new never gets that call from an
 * inflater.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsPaymentView_ extends SettingsPaymentView
		implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so the layout is added and the views bound only once;
     * later calls only reach super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingsPaymentView_(Context context) {
        super(context);
        init_();
    }

    public SettingsPaymentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SettingsPaymentView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SettingsPaymentView build(Context context) {
        SettingsPaymentView_ instance = new SettingsPaymentView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_settings_payment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener is static and attaches to whichever notifier is current.
        // So the instance's notifier is swapped in for the call, and the earlier one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SettingsPaymentView build(Context context, AttributeSet attrs) {
        SettingsPaymentView_ instance = new SettingsPaymentView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SettingsPaymentView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SettingsPaymentView_ instance = new SettingsPaymentView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        paymentTitle = (TextView) hasViews.findViewById(R.id.tv_payment_title);
        paymentDescription = (TextView) hasViews.findViewById(R.id.tv_payment_description);
        radioButton = (RadioButton) hasViews.findViewById(R.id.rb_settings_payment);
        // Runs only after all three fields are assigned, so afterViews can write the stored title
        // and description into them.
        afterViews();
    }
}
