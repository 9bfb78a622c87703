package no.syrorix.mobillett.interfaces;

import no.syrorix.mobillett.model.Ticket;

/**
 * Receives the actions chosen on a ticket in the ticket list: from its popup menu (receipt, buy
 * again) and from its overlays (move to this phone, activate).
 */
public interface TicketMenuListener {

    void onSendReceipt(Ticket ticket);

    void onReBuyTicket(Ticket ticket);

    void onMoveTicket(Ticket ticket);

    void onActivateTicket(Ticket ticket);
}
