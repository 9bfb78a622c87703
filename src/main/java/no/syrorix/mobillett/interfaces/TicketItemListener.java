/*
 * Callbacks for ticket items: the ActivateTicketWrapper result of an activation, the WrapperObject
 * result of owning a ticket together with an active ticket id, and a request to update the ticket
 * adapter.
 */
package no.syrorix.mobillett.interfaces;

import no.syrorix.mobillett.model.wrapper.ActivateTicketWrapper;
import no.syrorix.mobillett.model.wrapper.WrapperObject;

public interface TicketItemListener {
    void onActivateTicketProcessFinished(ActivateTicketWrapper response);
    void onUpdateTicketAdapterRequest();
    public void onOwnTicketProcessFinished(WrapperObject ownTicket, int activeTicketId);

}
