/*
 * Payment screen for a single period ticket. After the views are set, it adds the passed ticket
 * type, with a count of 1, to the shared ticket list. On resume it binds that ticket and, for a
 * large-zone area, shows the zone title. Its data step fetches a company price for company users
 * and applies the discount to the ticket's own price. It then supplies the price, sum and cards to
 * the base class, and its UI step shows the discount, company option, name, price and zones.
 */
package no.syrorix.mobillett.activity.payment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.PaymentTicketType;
import no.syrorix.mobillett.model.wrapper.CompanyPeriodResponseWrapper;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.view.TransportPeriodTypeDetailsView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.period_payment_activity)
public class PeriodPaymentActivity extends PaymentActivity {

    @Extra
    protected PaymentTicketType periodTicketType;

    @ViewById(R.id.ttd_details_view)
    protected TransportPeriodTypeDetailsView transportPeriodTypeDetailsView;
    protected String extraNameTitle = null;

    @AfterViews
    public void afterPeriodPaymentViews() {
        // A counter of 1 makes calculateSum and the item summary count exactly one ticket.
        periodTicketType.setCounter(1);
        ticketTypeList.add(periodTicketType);
        // Only stored here. onResume applies it to the details view.
        if (zoneDataObject != null && zoneDataObject.isStorZoneArea()) {
            extraNameTitle = zoneDataObject.getStorZoneName();
        }
    }

    @Override
    public void onResume() {
        // super.onResume only starts the background load, so the bindings below run before the
        // resume data arrives.
        super.onResume();
        if (extraNameTitle != null) {
            transportPeriodTypeDetailsView.enableExtraInfo(extraNameTitle);
        }
        ticketTypeView.bind(periodTicketType);
    }

    @Override
    protected String getPurchaseItemsString(final List<PaymentTicketType> ticketTypes, final int paymentMethod) {
        String typesString = "";
        for (int i = 0; i < ticketTypes.size(); i++) {
            PaymentTicketType pt = ticketTypes.get(i);
            if (pt != null && pt.getCounter() > 0) {
                typesString += String.format(getResources().getString(R.string.msg_purchase_item_template),
                        pt.getProductName() != null ? pt.getProductName() : "",
                        pt.getDuration() != null && !pt.getDuration().equals(pt.getName()) ? pt.getName() : "",
                        FormatTools.monetary(pt.getPrice()));
            }
        }
        return typesString;
    }

    @Override
    protected ResumePaymentData getResumeData(final ResumePaymentData data) throws RestServiceException {
        if (mobillettApplication.getUser().isCompanyUser()) {
            // -1 is sent as the type id when no period ticket type was passed.
            int typeId = -1;
            if (periodTicketType != null) {
                typeId = periodTicketType.getTypeId();
            }
            CompanyPeriodResponseWrapper responseWrapper = mobillettAPI.checkCompanyPeriodPrices(zoneDataObject, typeId);
            if (responseWrapper != null) {
                if (responseWrapper.error != null) {
                    // on a server side error show a notice and continue with the regular price
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PeriodPaymentActivity.this, getResources().getString(R.string.download_prices_error_message), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (responseWrapper.ticketType != null) {
                    data.companyPeriodData = responseWrapper;
                    // The credit-card price for one is reduced by the company percentage. For
                    // example, a price of 500 with a 20 discount gives 500 × (1 − 0.2) = 400.
                    // setPrice overwrites the ticket's price, so the sum, priceString and the
                    // later purchase all use 400.
                    data.companyPeriodData.ticketType.discountedPrice = responseWrapper.ticketType.getPriceForOne(PaymentEnum.CREDIT_CARD, zoneDataObject) * (1 - responseWrapper.ticketType.companyDiscount / 100f);
                    periodTicketType.setPrice(data.companyPeriodData.ticketType.discountedPrice);
                }
            }
        }
        data.cards = mobillettApplication.getCreditCards();
        // priceString is set here for the base class's confirmation messages. data.sum drives the
        // SMS and account limits.
        priceString = FormatTools.monetary(periodTicketType.getPrice());
        data.sum = periodTicketType.getPrice();
        data.priceText = "kr" + priceString;
        data.ticketTypeText = periodTicketType.getName();
        return data;
    }

    @Override
    protected void setUpResumeDataUI(final ResumePaymentData data) {
        // Company data is present only when the server returned a ticket type without an error.
        // The company option's visibility follows the response's canBuyWithCompany.
        if (data.companyPeriodData != null) {
            transportPeriodTypeDetailsView.enableCompanyDiscount(data.companyPeriodData.ticketType.companyDiscount);
            paymentCompanyHeader.setVisibility(data.companyPeriodData.canBuyWithCompany ? View.VISIBLE : View.GONE);
        }
        if (data.priceText != null && data.ticketTypeText != null) {
            transportPeriodTypeDetailsView.setTicketNamePrice(data.ticketTypeText, data.priceText);
        }
        if (data.zoneNames != null) {
            transportPeriodTypeDetailsView.enableZoneInfo(data.zoneNames);
        }
        // The header is rebound on every load so the balance reflects the current user, not only
        // the value bound once in init.
        paymentAccountViewHeader.bind(getResources().getString(R.string.period_confirmation_mobilkonto),
                getResources().getString(R.string.period_confirmation_saldo) + " kr" + mobillettApplication.getUser().getFundsFormatted());
    }

}
