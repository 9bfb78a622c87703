/*
 * Gson response saying whether company tickets can be bought, with one company ticket type and the
 * inherited error.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

public class CompanyPeriodResponseWrapper extends WrapperObject {
    @SerializedName("canBuyCompanyTickets")
    public boolean canBuyWithCompany;

    @SerializedName("tickettype")
    public CompanyTicketTypeWrapper ticketType;
}
