/*
 * A subclass that inflates ticket_zone_view into this view once and binds the expiry and zone text
 * fields. It calls no after-views hook, so the fields are simply ready once onFinishInflate
 * returns. Each constructor registers the instance with its private notifier, and onFinishInflate
 * fires that notifier whether it is reached through inflation or a build factory.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketZoneView_
        extends TicketZoneView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the inflate-and-notify step so repeated onFinishInflate calls add the layout only
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketZoneView_(Context context) {
        super(context);
        init_();
    }

    public TicketZoneView_(Context context, AttributeSet attrs) {
            super(context, attrs);
        init_();
    }

    public TicketZoneView_(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        init_();
    }

    public static TicketZoneView build(Context context) {
        TicketZoneView_ instance = new TicketZoneView_(context);
        // Calls onFinishInflate directly because no inflater does it for a view built in code.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view before notifying, since onViewChanged searches the new
            // children.
            inflate(getContext(), R.layout.ticket_zone_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Routes the static registration to this instance's notifier, then restores whatever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketZoneView build(Context context, AttributeSet attrs) {
        TicketZoneView_ instance = new TicketZoneView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TicketZoneView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TicketZoneView_ instance = new TicketZoneView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field is null if the inflated layout has no matching id.
        expiry = (TextView) hasViews.findViewById(R.id.ticket_expiry);
        zoneTextView = (TextView) hasViews.findViewById(R.id.ticket_zone_text);
    }

}
