/*
 * Inflates the account payment settings layout into a SettingsPaymentMobileView and binds the
 * parent's shared fields together with this view's balance fields. Each constructor registers the
 * instance with its own notifier. onFinishInflate inflates once and fires that notifier, which
 * calls onViewChanged to assign all eight fields and then afterViews. The build methods create an
 * instance and finish it themselves, so views made in code are bound before they are returned. Any
 * field whose id is missing from the layout stays null.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsPaymentMobileView_
    extends SettingsPaymentMobileView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the single inflation: without it a second onFinishInflate would add the layout's
     * children again and bind the fields again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Own notifier per instance, so this view's onViewChanged runs only when its own layout is
     * inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingsPaymentMobileView_(Context context) {
        super(context);
        init_();
    }

    public SettingsPaymentMobileView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SettingsPaymentMobileView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SettingsPaymentMobileView build(Context context) {
        SettingsPaymentMobileView_ instance = new SettingsPaymentMobileView_(context);
        // Needed for views made in code, since no layout inflater will call onFinishInflate on
        // them.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_settings_payment_mobile, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view as listener while its notifier is briefly the current one, then
        // restores the notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SettingsPaymentMobileView build(Context context, AttributeSet attrs) {
        SettingsPaymentMobileView_ instance = new SettingsPaymentMobileView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SettingsPaymentMobileView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SettingsPaymentMobileView_ instance = new SettingsPaymentMobileView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title, description and radio button fields come from SettingsPaymentView and are
        // bound from this same layout.
        paymentTitle = ((TextView) hasViews.findViewById(R.id.tv_payment_title));
        paymentDescription = ((TextView) hasViews.findViewById(R.id.tv_payment_description));
        radioButton = ((RadioButton) hasViews.findViewById(R.id.rb_settings_payment));
        extraSubtitle = ((LinearLayout) hasViews.findViewById(R.id.ll_extra_subtitle));
        subTitle = ((TextView) hasViews.findViewById(R.id.tv_subtitle));
        subInfo = ((TextView) hasViews.findViewById(R.id.tv_subtitle_info));
        balanceLayout = ((RelativeLayout) hasViews.findViewById(R.id.ll_balance));
        balanceValueView = ((TextView) hasViews.findViewById(R.id.tv_balance_value));
        // Called only after all eight fields are set, so afterViews can use any of them.
        afterViews();
    }

}
