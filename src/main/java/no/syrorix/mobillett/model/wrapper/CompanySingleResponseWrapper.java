/*
 * Gson response with a can-buy-company-tickets flag and a list of company ticket types under
 * "tickettypes", plus the inherited error.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanySingleResponseWrapper extends WrapperObject {
    @SerializedName("canBuyCompanyTickets")
    public boolean canBuyWithCompany;

    @SerializedName("tickettypes")
    public List<CompanyTicketTypeWrapper> ticketType;
}
