/*
 * Builds and shows the price summary for a single-ticket purchase. getResumeData asks the server
 * for company prices keyed on the first ticket's category id. It applies each company discount to
 * the price for the current payment channel and writes the discounted prices back into
 * ticketTypeList. It then turns the tickets with a non-zero count into order lines and a total
 * stored in ResumePaymentData. setUpResumeDataUI pushes that data into the details view, or closes
 * the screen when the server reported an error or returned no ticket types. The priceString field
 * carries the formatted total from the first method to the second.
 */
package no.syrorix.mobillett.activity.payment;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.PaymentTicketType;
import no.syrorix.mobillett.model.wrapper.CompanySingleResponseWrapper;
import no.syrorix.mobillett.model.wrapper.CompanyTicketTypeWrapper;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.view.TransportSingleTypeDetailsView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.single_payment_activity)
public class SinglePaymentActivity extends PaymentActivity {

    /**
     * Summary view that setUpResumeDataUI fills with the discount, zones, total and order lines.
     */
    @ViewById(R.id.ttd_details_view)
    protected TransportSingleTypeDetailsView transportSingleTypeDetailsView;

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the first ticket type on every resume; the size check skips binding for a null
        // or empty list.
        if (ticketTypeList != null && ticketTypeList.size() > 0) {
            ticketTypeView.bind(ticketTypeList.get(0));
        }
    }

    @Override
    protected ResumePaymentData getResumeData(ResumePaymentData resumePaymentData) throws RestServiceException {
        // Call server
        int ticketSingleId = -1;
        // When there are no ticket types, -1 is sent as the category id.
        if (ticketTypeList != null && ticketTypeList.size() > 0) {
            ticketSingleId = ticketTypeList.get(0).getCategoryId();
        }
        CompanySingleResponseWrapper companySinglePrices;
        companySinglePrices = mobillettAPI.checkCompanySinglePrices(zoneDataObject, ticketSingleId);

        // Update tickets price with the one from server
        for (CompanyTicketTypeWrapper companyTicket : companySinglePrices.ticketType) {
            // The price depends on the payment channel from preferences, falling back to ACCOUNT
            // when the application or its preferences are not set.
            float priceForOne = companyTicket.getPriceForOne(mobillettApplication != null && mobillettApplication.getPrefs() != null
                    ? mobillettApplication.getPrefs().getPaymentChannel() : PaymentEnum.ACCOUNT, zoneDataObject);
            // companyDiscount is a percentage: a price for one of 40 with a discount of 25 gives
            // 40 * (1 - 0.25) = 30.
            companyTicket.discountedPrice = priceForOne * (1.0f - companyTicket.companyDiscount / 100.0f);
        }

        resumePaymentData.companySingleData = companySinglePrices;
        // Update price value
        for (PaymentTicketType ticket : ticketTypeList) {
            // Matched by type id; a ticket with no matching server entry keeps the price it
            // already had.
            CompanyTicketTypeWrapper ticketType = getTicketWrapperByTypeId(resumePaymentData.companySingleData.ticketType, ticket.getTypeId());
            if (ticketType != null) {
                ticket.setPrice(ticketType.discountedPrice);
            }
        }

        resumePaymentData.cards = mobillettApplication.getCreditCards();

        if (ticketTypeList != null) {
            List<TransportSingleTypeDetailsView.OrderElementData> orderElementDataList = new ArrayList<>();
            float totalSum = 0;

            for (int i = 0; i < ticketTypeList.size(); i++) {
                PaymentTicketType ticket = ticketTypeList.get(i);

                // Null tickets and tickets with a zero count produce no order line and add nothing
                // to the total.
                if (ticket != null && ticket.getCounter() > 0) {
                    // The label is the count followed by the name, and the amount is price times
                    // count: a price of 30 with a count of 2 shows 60.
                    TransportSingleTypeDetailsView.OrderElementData ticketOder = new TransportSingleTypeDetailsView.OrderElementData(
                            ticket.getCounter() + " " + ticket.getName(), FormatTools.monetary(
                            ticket.getPrice() * ticket.getCounter()));
                    totalSum += ticket.getPrice() * ticket.getCounter();
                    orderElementDataList.add(ticketOder);
                }
            }
            // The total is summed from the unformatted line amounts, so rounding in FormatTools
            // does not accumulate.
            resumePaymentData.sum = totalSum;
            priceString = FormatTools.monetary(totalSum);
            // The currency prefix is joined with no space.
            resumePaymentData.priceText = "kr" + priceString;
            resumePaymentData.orderElements = orderElementDataList;
        }
        return resumePaymentData;
    }

    @Override
    protected void setUpResumeDataUI(ResumePaymentData resumePaymentData) {

        // Show info about discount received from server
        if (resumePaymentData.companySingleData != null) {
            // Only the first ticket type's discount is shown, and only when the server sent no
            // error and at least one ticket type.
            if (resumePaymentData.companySingleData.error == null && resumePaymentData.companySingleData.ticketType.size() != 0) {
                transportSingleTypeDetailsView.enableCompanyDiscount(resumePaymentData.companySingleData.ticketType.get(0).companyDiscount);
                // Rebuilt from the priceString field, which getResumeData set.
                resumePaymentData.priceText = "kr" + priceString;
                // The company header shows only when the server allows buying through the company.
                paymentCompanyHeader.setVisibility(resumePaymentData.companySingleData.canBuyWithCompany ? View.VISIBLE : View.GONE);
            } else {
                //There is something broken with the server connection on the discount, notify user, and get out
                Toast.makeText(this, getResources().getString(R.string.download_prices_error_message), Toast.LENGTH_SHORT).show();
                // finish() does not leave this method, so the summary block below still fills the
                // view while the activity closes.
                finish();
            }
        }

        // Fill the summary block
        if (resumePaymentData.zoneNames != null) {
            // Each part of the summary is set only when it is present, so a missing part leaves
            // the view's current content.
            transportSingleTypeDetailsView.enableZoneInfo(resumePaymentData.zoneNames);
        }
        if (resumePaymentData.priceText != null) {
            transportSingleTypeDetailsView.setTotalPrice(resumePaymentData.priceText);
        }
        if (resumePaymentData.orderElements != null) {
            transportSingleTypeDetailsView.setOrderData(resumePaymentData.orderElements);
        }
    }

    @Override
    protected String getPurchaseItemsString(List<PaymentTicketType> ticketTypeList, int paymentMethod) {
        String billDetails = "";
        for (int i = 0; i < ticketTypeList.size(); i++) {
            PaymentTicketType ticketType = ticketTypeList.get(i);
            if (ticketType != null && ticketType.getCounter() > 0) {
                // Each line uses the unit price rather than price times count, and lines are
                // joined with no separator beyond what the template holds.
                billDetails = billDetails + String.format(getResources().getString(R.string.msg_purchase_item_template), ticketType.getCounter() + "",
                        ticketType.getName(), FormatTools.monetary(ticketType.getPrice()));
            }
        }
        return billDetails;
    }

    /**
     * Returns the first entry whose type id matches, or null when the list is null or has no
     * match.
     */
    private CompanyTicketTypeWrapper getTicketWrapperByTypeId(List<CompanyTicketTypeWrapper> ticketTypes, int typeId) {
        if (ticketTypes != null) {
            for (CompanyTicketTypeWrapper ticketType : ticketTypes) {
                if (ticketType.getTypeId() == typeId) {
                    return ticketType;
                }
            }
        }
        return null;
    }
}
