/*
 * Subclass of AdministerView that inflates view_administer once and binds the two text views
 * through an OnViewChangedNotifier. The constructors register the instance as a listener.
 * onFinishInflate inflates the layout and fires the notifier, which calls onViewChanged to look up
 * the views. The static build methods construct and then call onFinishInflate, because
 * code-constructed views are not inflated from XML.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdministerView_ extends AdministerView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, for example when build has already called onFinishInflate
     * and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AdministerView_(Context context) {
        super(context);
        init_();
    }

    public AdministerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AdministerView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AdministerView build(Context context) {
        AdministerView_ instance = new AdministerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_administer, this);
            // Must follow inflate so that findViewById in onViewChanged can find the children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps the static current notifier for this instance's own, registers this as a listener on
     * it, and then restores the previous notifier so that other views' registrations are not
     * affected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AdministerView build(Context context, AttributeSet attrs) {
        AdministerView_ instance = new AdministerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AdministerView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AdministerView_ instance = new AdministerView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Replaces the fields of AdministerView with the inflated children; before this runs they are
     * null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.findViewById(R.id.tv_administer_title);
        subTitleView = (TextView) hasViews.findViewById(R.id.tv_administer_subtitle);
    }
}
