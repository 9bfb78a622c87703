/*
 * Ticket overlay that is visible only while its ticket is not activated. It shows no image, a
 * fixed explanation and an activate button, and a press passes the bound ticket to an
 * InactiveTicketInterface listener.
 */
package no.syrorix.mobillett.customviews.overlays.ticket;

import android.content.Context;
import android.util.AttributeSet;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.interfaces.InactiveTicketInterface;
import no.syrorix.mobillett.model.Ticket;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.inactive_ticket_overlay)
public class InactiveTicketOverlay extends BasicTicketOverlay {

    private InactiveTicketInterface inactiveTicketInterface;

    public InactiveTicketOverlay(Context context) {
        super(context);
    }

    public InactiveTicketOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Ticket ticket) {
        super.bind(ticket);
        // Visibility is set after super.bind, so the content is refreshed even when the overlay
        // ends up hidden.
        setVisibility(ticket.isActivated() ? GONE : VISIBLE);
    }

    @Override
    public int getImageResource() {
        // Returning 0 makes the base init hide the image view.
        return 0;
    }

    @Override
    public String getMessageText() {
        return getContext().getString(R.string.inactive_ticket_text);
    }

    @Override
    public int getButtonText() {
        return R.string.inactive_ticket_button_title;
    }

    /**
     * The listener is assigned only after bind, and onButtonClick checks for null, so presses
     * before this call do nothing.
     */
    public void bind(Ticket ticket, InactiveTicketInterface listener) {
        bind(ticket);
        this.inactiveTicketInterface = listener;
    }

    @Override
    public void onButtonClick() {
        if(inactiveTicketInterface != null) {
            inactiveTicketInterface.onActivateTicketPressed(getTicket());
        }
    }
}
