/*
 * Callback receiving the Ticket whose activate action was pressed.
 */
package no.syrorix.mobillett.interfaces;

import no.syrorix.mobillett.model.Ticket;

public interface InactiveTicketInterface {
    void onActivateTicketPressed(Ticket ticket);
}
