/*
 * Subclass of TicketPendingView that inflates ticket_pending_view and binds one field,
 * pendingMessage. Construction registers the instance on a notifier of its own. onFinishInflate
 * inflates once and fires that notifier, which calls onViewChanged to look up the text view. The
 * build factories call onFinishInflate before returning, so views made in code have pendingMessage
 * set. A view from a bare constructor does not, until an inflater calls onFinishInflate.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketPendingView_ extends TicketPendingView
		implements HasViews, OnViewChangedListener {

    /**
     * Guard so that the layout is inflated and pendingMessage bound only on the first
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketPendingView_(Context context) {
        super(context);
        init_();
    }

    public TicketPendingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TicketPendingView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TicketPendingView build(Context context) {
        TicketPendingView_ instance = new TicketPendingView_(context);
        instance.onFinishInflate();
        // A view made with new gets no callback from an inflater, so build triggers inflation
        // itself.
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ticket_pending_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes the static register call land on this instance's notifier, and the
        // restore leaves the current notifier unchanged for other code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketPendingView build(Context context, AttributeSet attrs) {
        TicketPendingView_ instance = new TicketPendingView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TicketPendingView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TicketPendingView_ instance = new TicketPendingView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pendingMessage = (TextView) hasViews.findViewById(R.id.pending_message);
    }
}
