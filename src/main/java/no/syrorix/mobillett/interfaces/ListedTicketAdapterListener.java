package no.syrorix.mobillett.interfaces;

import no.syrorix.mobillett.model.TicketType;

/**
 * Receives the chosen ticket type and its position in the list.
 */
public interface ListedTicketAdapterListener {
    void onListedTicketTypeChosen(TicketType ticketType, int position);
}
