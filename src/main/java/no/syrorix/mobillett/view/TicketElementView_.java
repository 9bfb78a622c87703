/*
 * Subclass of TicketElementView that inflates ticket_element_view into itself and binds titleView
 * and amountView by id. Construction registers the instance with its own notifier. onFinishInflate
 * is reached from an inflater or from build; it inflates once and fires that notifier, which lands
 * in onViewChanged. Views made through build are ready on return, while views from a plain
 * constructor have null fields until onFinishInflate runs.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketElementView_ extends TicketElementView
		implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a repeat call neither inflates the layout again nor
     * rebinds the fields.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketElementView_(Context context) {
        super(context);
        init_();
    }

    public TicketElementView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TicketElementView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TicketElementView build(Context context) {
        TicketElementView_ instance = new TicketElementView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ticket_element_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whatever notifier is current. So the instance's own notifier is
        // swapped in for the call and the previous one is restored, which leaves any outer
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketElementView build(Context context, AttributeSet attrs) {
        TicketElementView_ instance = new TicketElementView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TicketElementView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TicketElementView_ instance = new TicketElementView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Nothing runs after binding here; the two fields are only assigned.
        titleView = (TextView) hasViews.findViewById(R.id.ticket_element_title);
        amountView = (TextView) hasViews.findViewById(R.id.ticket_element_amount);
    }
}
