/*
 * Subclass of CandyBarView that offers the same construct-then-finish-inflate path as the other
 * view wrappers, but inflates no layout of its own and registers no listener. Firing its notifier
 * in onFinishInflate therefore binds nothing. The static build methods construct an instance and
 * call onFinishInflate right away, for code that creates the view outside XML.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CandyBarView_ extends CandyBarView
implements HasViews
{

    /**
     * Lets the notifier step in onFinishInflate run at most once per instance;
     * super.onFinishInflate still runs on every call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CandyBarView_(Context context) {
        super(context);
        init_();
    }

    public CandyBarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CandyBarView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CandyBarView build(Context context) {
        CandyBarView_ instance = new CandyBarView_(context);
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
     * Swaps this instance's notifier in and straight back out. No listener is registered between
     * the two calls, so the previously installed notifier ends up unchanged.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CandyBarView build(Context context, AttributeSet attrs) {
        CandyBarView_ instance = new CandyBarView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CandyBarView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CandyBarView_ instance = new CandyBarView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
