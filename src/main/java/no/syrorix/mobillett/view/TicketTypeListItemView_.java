/*
 * A subclass that inflates ticket_type_list_item_view into itself once, binds the name text and
 * the bus, train and boat icons, and then hands control to afterViews. Each constructor registers
 * the instance as a listener on its own notifier. onFinishInflate can be reached through layout
 * inflation or through a build factory. It inflates the layout and fires that notifier, which
 * calls onViewChanged to fill the fields.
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

public final class TicketTypeListItemView_
        extends TicketTypeListItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so the layout is inflated and the fields are looked up at
     * most once per instance, even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketTypeListItemView_(Context context) {
        super(context);
        init_();
    }

    public TicketTypeListItemView_(Context context, AttributeSet attrs) {
            super(context, attrs);
        init_();
    }

    public TicketTypeListItemView_(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        init_();
    }

    public static TicketTypeListItemView build(Context context) {
        TicketTypeListItemView_ instance = new TicketTypeListItemView_(context);
        // A view constructed in code gets no onFinishInflate from an inflater, so the factory
        // calls it itself. Without this call the fields would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notification, because onViewChanged looks up children
            // that exist only after this line.
            inflate(getContext(), R.layout.ticket_type_list_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in as the static current one so the registration below
        // lands on it. It then restores the previous notifier, so registrations outside this view
        // are untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketTypeListItemView build(Context context, AttributeSet attrs) {
        TicketTypeListItemView_ instance = new TicketTypeListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TicketTypeListItemView build(Context context, AttributeSet attrs, int defStyle) {
        TicketTypeListItemView_ instance = new TicketTypeListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the inflated layout lacks. afterViews runs only
        // after all four fields are assigned.
        ticketTypeNameView = (TextView) hasViews.findViewById(R.id.ticket_type_name);
        busIcon = (ImageView) hasViews.findViewById(R.id.vehicle_type_bus);
        trainIcon = (ImageView) hasViews.findViewById(R.id.vehicle_type_train);
        boatIcon = (ImageView) hasViews.findViewById(R.id.vehicle_type_boat);
        afterViews();
    }

}
