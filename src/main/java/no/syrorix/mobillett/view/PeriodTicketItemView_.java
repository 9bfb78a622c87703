/*
 * Inflates the period ticket list item layout into a PeriodTicketItemView and binds its radio
 * button, name and price fields. Each constructor registers the instance with a notifier of its
 * own. onFinishInflate inflates on the first call and fires that notifier, which runs
 * onViewChanged. The build factories create an instance and finish it at once, so bind can be used
 * on the returned view.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * A view to show a period ticket list item
 */
public final class PeriodTicketItemView_
    extends PeriodTicketItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * True once the layout has been inflated into this view; later onFinishInflate calls skip
     * inflation and go straight to super.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, so inflating one row never triggers another row's
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PeriodTicketItemView_(Context context) {
        super(context);
        init_();
    }

    public PeriodTicketItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PeriodTicketItemView build(Context context) {
        PeriodTicketItemView_ instance = new PeriodTicketItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.automat_period_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped out only around the registration, so the listener
        // lands on this instance's notifier and any enclosing view's notifier is left untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PeriodTicketItemView build(Context context, AttributeSet attrs) {
        PeriodTicketItemView_ instance = new PeriodTicketItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null, and bind or setCheckbox would then fail on
        // it.
        selectTicketButton = ((RadioButton) hasViews.findViewById(R.id.rb_ticket_select));
        ticketTypeName = ((TextView) hasViews.findViewById(R.id.tv_ticket_type_name));
        ticketTypePrice = ((TextView) hasViews.findViewById(R.id.tv_ticket_type_price));
    }

}
