/*
 * Concrete form of UnownedTicketOverlay that inflates the basic overlay layout into itself, looks
 * up the image, text and button views, wires the button click and then calls init. Instances come
 * from the build factories, which call onFinishInflate at once, or from XML inflation. A one-shot
 * flag makes sure the layout is added only once.
 */
package no.syrorix.mobillett.customviews.overlays.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnownedTicketOverlay_
    extends UnownedTicketOverlay
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UnownedTicketOverlay_(Context context) {
        super(context);
        init_();
    }

    public UnownedTicketOverlay_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static UnownedTicketOverlay build(Context context) {
        UnownedTicketOverlay_ instance = new UnownedTicketOverlay_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as the root adds the layout's children directly under the
            // overlay.
            inflate(getContext(), R.layout.basic_ticket_overlay_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This is registered while its own notifier is current, so only this instance's
        // notifyViewChanged calls onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static UnownedTicketOverlay build(Context context, AttributeSet attrs) {
        UnownedTicketOverlay_ instance = new UnownedTicketOverlay_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        overlayImage = ((ImageView) hasViews.findViewById(R.id.overlay_image));
        overlayText = ((TextView) hasViews.findViewById(R.id.overlay_text));
        overlayButton = ((TextView) hasViews.findViewById(R.id.overlay_button));
        if (overlayButton!= null) {
            overlayButton.setOnClickListener(new OnClickListener() {
            
                @Override
                public void onClick(View view) {
                    UnownedTicketOverlay_.this.onOverlayButtonClick();
                }
            });
        }
        // When this runs before bind, the ticket is null: isMoveless is true, so the failure image
        // shows, the message is an empty but visible text and the button is hidden. The next bind
        // call runs init again with the real ticket.
        init();
    }

}
