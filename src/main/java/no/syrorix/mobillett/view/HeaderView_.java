/*
 * Subclass of HeaderView that inflates the view_header layout into itself once, binds the header
 * title text view, and then calls afterViews so the parent class can set up the title. Each
 * constructor registers this instance on its own OnViewChangedNotifier. onFinishInflate inflates
 * the layout and fires that notifier, which leads to onViewChanged. The static build methods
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

public final class HeaderView_ extends HeaderView
implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation, binding and the afterViews call happen only once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderView_(Context context) {
        super(context);
        init_();
    }

    public HeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HeaderView build(Context context) {
        HeaderView_ instance = new HeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Installs this instance's notifier only around the register call, then restores the previous
     * one so other views' registrations are unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HeaderView build(Context context, AttributeSet attrs) {
        HeaderView_ instance = new HeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HeaderView_ instance = new HeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // afterViews runs only after mHeaderTitle is assigned, so it can use the title view.
        mHeaderTitle = ((TextView) hasViews.findViewById(R.id.tv_header_title));
        afterViews();
    }

}
