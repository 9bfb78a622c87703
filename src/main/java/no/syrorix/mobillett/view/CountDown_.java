/*
 * Subclass of CountDown that inflates the countdown_view layout into itself once and then binds
 * the timer and start-text views, which CountDown.bind needs before it runs. Each constructor
 * registers this instance as a listener on its own OnViewChangedNotifier. onFinishInflate inflates
 * the layout and fires that notifier, which calls onViewChanged. The static build methods
 * construct an instance and call onFinishInflate at once, for code that creates the view outside
 * XML.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CountDown_ extends CountDown implements HasViews, OnViewChangedListener {

    /**
     * Ensures inflation and binding happen at most once; later onFinishInflate calls only reach
     * super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CountDown_(Context context) {
        super(context);
        init_();
    }

    public CountDown_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * By the time init_ runs, CountDown's own constructor has already set the background, padding
     * and layout params.
     */
    public CountDown_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CountDown build(Context context) {
        CountDown_ instance = new CountDown_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.countdown_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Installs this instance's notifier only while registering, then restores the previous one, so
     * the listener attaches to this view alone.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CountDown build(Context context, AttributeSet attrs) {
        CountDown_ instance = new CountDown_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CountDown build(Context context, AttributeSet attrs, int defStyleAttr) {
        CountDown_ instance = new CountDown_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout holds TextViews with these ids. A missing id leaves the
        // field null, and bind would then fail.
        countdownTimerText = ((TextView) hasViews.findViewById(R.id.count_down_timer));
        timeToStartText = ((TextView) hasViews.findViewById(R.id.time_to_start_text));
    }

}
