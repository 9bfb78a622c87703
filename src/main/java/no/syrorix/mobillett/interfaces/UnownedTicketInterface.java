/*
 * Callback receiving the Ticket whose own action was pressed.
 */
package no.syrorix.mobillett.interfaces;

import no.syrorix.mobillett.model.Ticket;

public interface UnownedTicketInterface {
    void onOwnTicketPressed(Ticket ticket);
}
