/*
 * Abstract base overlay that is a vertical, full-size, padded LinearLayout showing an optional
 * image, an optional message and an optional button for one Ticket. Subclasses supply the content
 * through getImageResource, getMessageText and getButtonText, and handle presses through
 * onButtonClick. init copies that content into the three injected views, and it runs both after
 * view binding and on every bind call, so the overlay reflects whichever ticket is currently
 * stored.
 */
package no.syrorix.mobillett.customviews.overlays.ticket;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.Ticket;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.basic_ticket_overlay_layout)
public abstract class BasicTicketOverlay extends LinearLayout {
    @ViewById(R.id.overlay_image) protected ImageView overlayImage;
    @ViewById(R.id.overlay_text) protected TextView overlayText;
    @ViewById(R.id.overlay_button) protected TextView overlayButton;

    /**
     * Stays null until bind is called, so the configuration methods may run with no ticket when
     * init fires after view binding.
     */
    protected Ticket ticket;

    public BasicTicketOverlay(Context context) {
        this(context, null);
    }

    public BasicTicketOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicTicketOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.ticket_overlay_padding);
        setPadding(padding, padding, padding, padding);

        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ticket_inactive_overlay_color));
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The ticket is stored before init runs, so the configuration methods see the new ticket.
     */
    public void bind(Ticket ticket) {
        this.ticket = ticket;
        init();
    }

    /**
     * Applies image, message and button from the configuration methods; runs after the views are bound.
     */
    @AfterViews
    protected void init() {
        int imageResource = getImageResource();
        // A resource id of 0 hides the image, and the transparent colour is set instead of 0 so
        // that no invalid resource id is passed to the view.
        overlayImage.setVisibility(imageResource == 0 ? GONE : VISIBLE);
        overlayImage.setImageResource(imageResource == 0 ? android.R.color.transparent : imageResource);

        String messageText = getMessageText();
        // Only null hides the message; an empty string leaves an empty, visible text view.
        overlayText.setVisibility(messageText == null ? GONE : VISIBLE);
        overlayText.setText(messageText == null ? "" : messageText);

        int buttonText = getButtonText();
        overlayButton.setVisibility(buttonText  == 0 ? GONE : VISIBLE);
        // When the button is hidden, btn_ok is assigned only so that the view still holds a valid
        // string resource.
        overlayButton.setText(buttonText == 0 ? R.string.btn_ok : buttonText);
    }

    /*
        //////////////////////////////////////////////////////////////////////////////////
        //                                   Listeners                                  //
        //////////////////////////////////////////////////////////////////////////////////
     */

    @Click(R.id.overlay_button)
    protected void onOverlayButtonClick() {
        onButtonClick();
    }

    /*
    ///////////////////////////////////////////////////////////////////////////
    //                          Configuration
    ///////////////////////////////////////////////////////////////////////////
     */

    @DrawableRes
    public abstract int getImageResource();

    public abstract String getMessageText();

    @StringRes
    public abstract int getButtonText();

    public abstract void onButtonClick();

    public Ticket getTicket() {
        return ticket;
    }
}
