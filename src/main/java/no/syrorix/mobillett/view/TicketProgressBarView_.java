/*
 * Subclass of TicketProgressBarView that inflates ticket_progress_bar_view and binds six parts: an
 * expired label, a CandyBarView, the remaining-time wrapper and its text, a title wrapper and
 * remainder_unit. The instance registers with its own notifier during construction. The first
 * onFinishInflate, from an inflater or a build factory, inflates the layout and fires that
 * notifier into onViewChanged. The fields stay null until then, so code that touches them must run
 * afterwards.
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

public final class TicketProgressBarView_ extends TicketProgressBarView
		implements HasViews, OnViewChangedListener {

    /**
     * True after the first onFinishInflate; later calls go straight to super and keep the existing
     * children and fields.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketProgressBarView_(Context context) {
        super(context);
        init_();
    }

    public TicketProgressBarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TicketProgressBarView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TicketProgressBarView build(Context context) {
        TicketProgressBarView_ instance = new TicketProgressBarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ticket_progress_bar_view, this);
            // Must follow inflate, because onViewChanged looks up the views among the children it
            // just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener works on the current static notifier. So this instance's
        // notifier is swapped in just for that call, and the earlier one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketProgressBarView build(Context context, AttributeSet attrs) {
        TicketProgressBarView_ instance = new TicketProgressBarView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TicketProgressBarView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TicketProgressBarView_ instance = new TicketProgressBarView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expiredView = (TextView) hasViews.findViewById(R.id.expired_label);
        // The cast requires candy_bar in the layout to be a CandyBarView; any other type throws
        // ClassCastException.
        candyBarView = (CandyBarView) hasViews.findViewById(R.id.candy_bar);
        remainingWrapper = (ViewGroup) hasViews.findViewById(R.id.remaining_wrapper);
        remainingTimeView = (TextView) hasViews.findViewById(R.id.remaining_time);
        titleWrapper = (ViewGroup) hasViews.findViewById(R.id.remaining_title_wrapper);
        remainder_unit = (TextView) hasViews.findViewById(R.id.remainder_unit);
    }
}
