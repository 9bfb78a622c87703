/*
 * A subclass that inflates ticket_type_view into this view once, binds the badge image and the
 * name text, and routes clicks on the wrapper to onTicketTypeClick. The constructors register the
 * instance with its private notifier. onFinishInflate, reached from an inflater or from a build
 * factory, inflates the layout and fires that notifier so onViewChanged runs. There is no defStyle
 * constructor or factory here, unlike the sibling views.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketTypeView_
        extends TicketTypeView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from inflating the layout twice and attaching a second
     * click listener.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketTypeView_(Context context) {
        super(context);
        init_();
    }

    public TicketTypeView_(Context context, AttributeSet attrs) {
            super(context, attrs);
        init_();
    }

    /**
     * The factory calls onFinishInflate because a view made in code is not inflated from XML.
     * Otherwise badge and ticketTypeName would stay null.
     */
    public static TicketTypeView build(Context context) {
        TicketTypeView_ instance = new TicketTypeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ticket_type_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the static current one so the listener
        // registration goes to it, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketTypeView build(Context context, AttributeSet attrs) {
        TicketTypeView_ instance = new TicketTypeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        badge = (ImageView) hasViews.findViewById(R.id.ticket_type_badge);
        ticketTypeName = (TextView) hasViews.findViewById(R.id.ticket_type_name);
        // The wrapper is not kept in a field; it is needed only to attach the listener. The null
        // check skips the listener when the layout has no such id.
        View view_ticket_type_wrapper = hasViews.findViewById(R.id.ticket_type_wrapper);
        if (view_ticket_type_wrapper != null) {
            view_ticket_type_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The qualified call reaches the enclosing view's handler from inside the
                    // anonymous listener.
                    TicketTypeView_.this.onTicketTypeClick();
                }
            });
        }
    }

}
