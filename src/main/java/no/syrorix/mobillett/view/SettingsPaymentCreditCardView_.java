/*
 * Inflates the card payment settings layout into a SettingsPaymentCreditCardView and binds both
 * the parent's fields and this view's own fields. Each constructor registers the instance with its
 * own notifier. onFinishInflate inflates once and fires the notifier, which calls onViewChanged to
 * assign all six fields and then afterViews. The static build methods create an instance and call
 * onFinishInflate on it, so a view made in code is usable at once.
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

public final class SettingsPaymentCreditCardView_
    extends SettingsPaymentCreditCardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate; later calls neither inflate again nor bind the fields
     * again, and only reach super.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, so inflating this view runs only its own onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingsPaymentCreditCardView_(Context context) {
        super(context);
        init_();
    }

    public SettingsPaymentCreditCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SettingsPaymentCreditCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SettingsPaymentCreditCardView build(Context context) {
        SettingsPaymentCreditCardView_ instance = new SettingsPaymentCreditCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_settings_payment_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is replaced only for the length of the registration, then the
        // previous one is restored so any view being built around this one keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SettingsPaymentCreditCardView build(Context context, AttributeSet attrs) {
        SettingsPaymentCreditCardView_ instance = new SettingsPaymentCreditCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SettingsPaymentCreditCardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SettingsPaymentCreditCardView_ instance = new SettingsPaymentCreditCardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields declared by SettingsPaymentView are bound here along with the card fields,
        // because the shared title, description and radio button live in this same layout.
        paymentTitle = ((TextView) hasViews.findViewById(R.id.tv_payment_title));
        paymentDescription = ((TextView) hasViews.findViewById(R.id.tv_payment_description));
        radioButton = ((RadioButton) hasViews.findViewById(R.id.rb_settings_payment));
        cardDetails = ((RelativeLayout) hasViews.findViewById(R.id.rl_card));
        cardTextView = ((TextView) hasViews.findViewById(R.id.tv_card_text));
        cardLogos = ((LinearLayout) hasViews.findViewById(R.id.ll_card_logos));
        // Runs after every field is assigned, so afterViews never sees a field still unbound; a
        // field whose id is missing from the layout stays null.
        afterViews();
    }

}
