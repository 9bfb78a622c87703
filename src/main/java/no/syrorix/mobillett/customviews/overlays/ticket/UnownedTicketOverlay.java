/*
 * Ticket overlay that is visible only when the ticket is owned by another device. If moves remain,
 * it shows an illustration, a message giving the maximum and remaining moves, and a button that
 * passes the ticket to an UnownedTicketInterface listener. If no moves remain, it shows a failure
 * image and a message with the number of moves, and has no button.
 */
package no.syrorix.mobillett.customviews.overlays.ticket;

import android.content.Context;
import android.util.AttributeSet;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.interfaces.UnownedTicketInterface;
import no.syrorix.mobillett.model.Ticket;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.basic_ticket_overlay_layout)
public class UnownedTicketOverlay extends BasicTicketOverlay {

    protected UnownedTicketInterface unownedTicketInterface;

    public UnownedTicketOverlay(Context context) {
        super(context);
    }

    public UnownedTicketOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Ticket ticket) {
        super.bind(ticket);
        setVisibility(ticket.isOwnedByOtherDevice() ? VISIBLE : GONE);
    }

    @Override
    public int getImageResource() {
        return isMoveless() ? R.drawable.move_ticket_fail : R.drawable.move_ticket_ill;
    }

    @Override
    public String getMessageText() {
        // For example, a maximum of 3 moves and 1 used formats the text with 3 and 2, while a null
        // ticket gives an empty message rather than null, so the text view stays visible.
        return ticket == null ? "" : isMoveless()
                ? getContext().getString(R.string.unowned_moveless_ticket_text, ticket.getNumberOfMoves())
                : getContext().getString(R.string.unowned_ticket_text, ticket.getMaximumNumberOfMoves(), ticket.getMaximumNumberOfMoves() - ticket.getNumberOfMoves());
    }

    @Override
    public int getButtonText() {
        // Returning 0 when no moves remain makes the base init hide the button.
        return isMoveless() ? 0 : R.string.unowned_ticket_button_title;
    }

    @Override
    public void onButtonClick() {
        if(unownedTicketInterface != null) {
            unownedTicketInterface.onOwnTicketPressed(ticket);
        }
    }

    public void bind(Ticket ticket, UnownedTicketInterface unownedTicketInterface) {
        bind(ticket);
        this.unownedTicketInterface = unownedTicketInterface;
    }

    /**
     * A null ticket counts as having no moves; otherwise the check is used >= maximum, so 3 used
     * of 3 (or 4 of 3) is moveless and 1 of 3 is not.
     */
    private boolean isMoveless() {
        Ticket ticket = getTicket();
        return ticket == null || ticket.getMaximumNumberOfMoves() <= ticket.getNumberOfMoves();
    }
}
