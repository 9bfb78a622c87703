/*
 * Subclass of DurationItemView that inflates the duration_item_view layout into itself once, then
 * binds the background container and the value and label text views. Each constructor registers
 * this instance on its own OnViewChangedNotifier. onFinishInflate is called by the layout system
 * or by the static build methods; it inflates the layout and fires that notifier, which calls
 * onViewChanged. No setup method is called after binding, so the three fields are only filled in.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DurationItemView_ extends DurationItemView
implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the inflate-and-bind step to a single run; repeated onFinishInflate calls only reach
     * super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DurationItemView_(Context context) {
        super(context);
        init_();
    }

    public DurationItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DurationItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static DurationItemView build(Context context) {
        DurationItemView_ instance = new DurationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.duration_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swapping in this instance's notifier around the static register call attaches the listener
     * to this view. Restoring the previous notifier leaves any outer notifier as it was.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DurationItemView build(Context context, AttributeSet attrs) {
        DurationItemView_ instance = new DurationItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static DurationItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        DurationItemView_ instance = new DurationItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout defines a ViewGroup and two TextViews with these ids.
        backgroundView = ((ViewGroup) hasViews.findViewById(R.id.duration_background));
        durationView = ((TextView) hasViews.findViewById(R.id.duration_value));
        durationLabelView = ((TextView) hasViews.findViewById(R.id.duration_label));
    }

}
