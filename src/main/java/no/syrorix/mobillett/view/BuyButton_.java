/*
 * Subclass of BuyButton that inflates the automat_buy_button layout into itself once, binds the
 * title, sum and account text views, and then calls init(). Each constructor registers this
 * instance as a listener on its own OnViewChangedNotifier. onFinishInflate is called by the layout
 * system or by the static build methods; it inflates the layout and fires that notifier, which
 * leads to onViewChanged. The build factories give code that creates the view directly the same
 * inflation and binding that XML inflation would trigger.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyButton_ extends BuyButton
implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and view binding to a single run per instance; a repeated onFinishInflate
     * call skips straight to super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BuyButton_(Context context) {
        super(context);
        init_();
    }

    public BuyButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BuyButton_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static BuyButton build(Context context) {
        BuyButton_ instance = new BuyButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.automat_buy_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call attaches the listener to
        // it. It then restores the previous notifier so registrations for other views are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BuyButton build(Context context, AttributeSet attrs) {
        BuyButton_ instance = new BuyButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BuyButton build(Context context, AttributeSet attrs, int defStyleAttr) {
        BuyButton_ instance = new BuyButton_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout holds TextViews with these ids. init() runs only after all
        // three fields are set, so it can use them.
        titleView = ((TextView) hasViews.findViewById(R.id.purchase_title));
        sumView = ((TextView) hasViews.findViewById(R.id.purchase_sum));
        accountView = ((TextView) hasViews.findViewById(R.id.purchase_account));
        init();
    }

}
