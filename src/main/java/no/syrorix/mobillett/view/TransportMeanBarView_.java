/*
 * A subclass that inflates transport_mean_bar_view into the bar once, binds the image and title
 * fields, and then calls init. init resets the bar to hidden and blank. Constructors register the
 * instance with its own notifier. onFinishInflate, triggered by XML inflation or by a build
 * factory, inflates the layout and fires that notifier. Because init runs inside that step, a bar
 * returned from build is already gone and shows the default text.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransportMeanBarView_
        extends TransportMeanBarView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated and init runs only once, even if onFinishInflate is called
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TransportMeanBarView_(Context context) {
        super(context);
        init_();
    }

    public TransportMeanBarView_(Context context, AttributeSet attrs) {
            super(context, attrs);
        init_();
    }

    public TransportMeanBarView_(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        init_();
    }

    public static TransportMeanBarView build(Context context) {
        // Calls onFinishInflate itself so the returned bar is inflated, bound and reset.
        TransportMeanBarView_ instance = new TransportMeanBarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must precede the notification, because onViewChanged looks up the new
            // children.
            inflate(getContext(), R.layout.transport_mean_bar_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Points the static registration at this instance's notifier and then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TransportMeanBarView build(Context context, AttributeSet attrs) {
        TransportMeanBarView_ instance = new TransportMeanBarView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TransportMeanBarView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TransportMeanBarView_ instance = new TransportMeanBarView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        transportMeanImage = (ImageView) hasViews.findViewById(R.id.transport_mean_image);
        transportMeanTitle = (TextView) hasViews.findViewById(R.id.transport_mean_title);
        // init is called last because it runs unbind, which dereferences both fields assigned just
        // above.
        init();
    }

}
