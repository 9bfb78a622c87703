/*
 * Subclass of TicketElementsView that inflates ticket_elements_view and binds four child views: a
 * wrapper group, a sum row, a category header and the sum's underline. Each constructor registers
 * the instance with a private notifier. onFinishInflate, called by an inflater or by build,
 * inflates the layout once and fires that notifier, so onViewChanged assigns the fields.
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

public final class TicketElementsView_ extends TicketElementsView
		implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    /**
     * Private to this instance, so firing it reaches only the listener registered during this
     * view's own construction.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketElementsView_(Context context) {
        super(context);
        init_();
    }

    public TicketElementsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TicketElementsView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TicketElementsView build(Context context) {
        TicketElementsView_ instance = new TicketElementsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ticket_elements_view, this);
            // Fires after the children exist, so the lookups in onViewChanged find them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketElementsView build(Context context, AttributeSet attrs) {
        TicketElementsView_ instance = new TicketElementsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TicketElementsView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TicketElementsView_ instance = new TicketElementsView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        elementsWrapper = (ViewGroup) hasViews.findViewById(R.id.ticket_elements_wrapper);
        // The cast requires the ticket_sum view in the layout to be a TicketElementView or a
        // subclass; any other type throws ClassCastException here.
        sumElement = (TicketElementView) hasViews.findViewById(R.id.ticket_sum);
        categoryHeader = (TextView) hasViews.findViewById(R.id.ticket_category_header);
        // Kept as a plain View, so no cast is needed.
        sumUnderline = hasViews.findViewById(R.id.ticket_sum_underline);
    }
}
