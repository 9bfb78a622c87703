/*
 * Callback for purchase-code entry: either cancelled, or entered with the company code, a
 * TicketType list and an isCompany flag.
 */
package no.syrorix.mobillett.interfaces;

import java.util.List;

import no.syrorix.mobillett.model.TicketType;

public interface PurchaseCodeEnteredListener {
    void purchaseCodeCanceled();

    void purchaseCodeEntered(String companyCode, List<TicketType> ticketTypeList, boolean isCompany);

}
