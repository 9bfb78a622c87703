/*
 * Connects WheelItemView to its layout through AndroidAnnotations. Each constructor registers the
 * instance as a listener on its own notifier. onFinishInflate then inflates wheel_item_view once
 * and fires that notifier, which calls onViewChanged to look up the four child views and assign
 * the inherited fields. Views created in code should come from build, which calls onFinishInflate
 * itself because no layout inflater will.
 */
package no.syrorix.mobillett.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WheelItemView_ extends WheelItemView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WheelItemView_(final Context context) {
        super(context);
        init_();
    }

    public WheelItemView_(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WheelItemView_(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static WheelItemView build(final Context context) {
        final WheelItemView_ instance = new WheelItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the inflated children directly to this FrameLayout, and they must exist
            // before the notifier runs.
            inflate(getContext(), R.layout.wheel_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is currently installed, so this instance's
        // notifier is swapped in, and the previous one is restored so that other registrations are
        // unaffected.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WheelItemView build(final Context context, final AttributeSet attrs) {
        final WheelItemView_ instance = new WheelItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WheelItemView build(final Context context, final AttributeSet attrs, final int defStyle) {
        final WheelItemView_ instance = new WheelItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id, and that null would later fail in
        // bind.
        imageView = (ImageView) hasViews.findViewById(R.id.tickettype_image);
        ticketTypeView = (TextView) hasViews.findViewById(R.id.tickettype_text);
        priceView = (TextView) hasViews.findViewById(R.id.tickettype_price);
        amountView = (TextView) hasViews.findViewById(R.id.amount);
    }
}
