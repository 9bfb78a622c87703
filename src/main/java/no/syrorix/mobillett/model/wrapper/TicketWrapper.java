/*
 * Gson response holding a ticket list under "tickets" plus the error; ticket-related responses
 * extend it.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.syrorix.mobillett.model.Ticket;

public class TicketWrapper extends WrapperObject {
    @SerializedName("tickets")
    public List<Ticket> ticketList;
}
