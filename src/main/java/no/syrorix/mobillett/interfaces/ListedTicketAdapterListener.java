package no.syrorix.mobillett.interfaces;

import no.syrorix.mobillett.model.TicketType;

/**
 * Receives the chosen ticket type together with an exception id.
 */
public interface ListedTicketAdapterListener {
    void onListedTicketTypeChosen(TicketType mticketType, int exceptionId);
}
