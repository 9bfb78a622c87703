/*
 * Generated subclass of ZoneMapFooter that inflates map_zone_footer into itself and binds two text
 * view fields. Every constructor registers the view on its private notifier via init_. The first
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged to look
 * the fields up by id. The static build factories call onFinishInflate themselves, since
 * code-created views do not receive it from the framework.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZoneMapFooter_
extends ZoneMapFooter
implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ZoneMapFooter_(Context context) {
        super(context);
        init_();
    }

    public ZoneMapFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ZoneMapFooter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Returns an already-inflated footer whose two text fields are set.
     */
    public static ZoneMapFooter build(Context context) {
        ZoneMapFooter_ instance = new ZoneMapFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Skipped after the first call; the superclass call below still happens each time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.map_zone_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in for the static registration and restores the prior one, so
        // nested view construction keeps its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ZoneMapFooter build(Context context, AttributeSet attrs) {
        ZoneMapFooter_ instance = new ZoneMapFooter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ZoneMapFooter build(Context context, AttributeSet attrs, int defStyleAttr) {
        ZoneMapFooter_ instance = new ZoneMapFooter_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts throw ClassCastException if the layout puts a different widget type under
        // these ids; a missing id leaves the field null.
        zoneTextView = ((TextView) hasViews.findViewById(R.id.zone_footer_zone_info_textview));
        extraZoneTextView = ((TextView) hasViews.findViewById(R.id.zone_footer_extra_info_textview));
    }
}
