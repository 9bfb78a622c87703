/*
 * A ticket-type category resource holding purchase limits, disclaimers, the round-trip flag and
 * allowed payment channels. It also builds the link from which matching ticket types are fetched.
 * getTicketTypesLink takes the "ticketTypes" link and attaches query parameters for the payment
 * channel, the optional payment method, the zone pair and the round-trip flag. Both disclaimer
 * getters replace a missing value with "".
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.android.restserviceutils.resource.Link;
import no.syrorix.android.restserviceutils.resource.Resource;
import no.syrorix.android.restserviceutils.resource.ResourceCollection;

@SuppressWarnings("unused")
public class TicketTypeCategory extends Resource {

    /**
     * Fully qualified key string under which a category can be passed as an extra.
     */
    public final static String EXTRA_TICKET_TYPE_CATEGORY = "no.syrorix.mobillett.model.TicketTypeCategory.extra" +
            ".TICKET_TYPE_CATEGORY";

    @SerializedName("allowedPaymentChannels")
    private List<String> allowedPaymentChannels;

    @SerializedName("disclaimer")
    private String disclaimer;

    @SerializedName("id")
    private String id;

    @SerializedName("isRoundTripEnabled")
    private boolean isRoundTripEnabled;

    /**
     * TicketTypeSelection uses this as the cap in increase(). If the JSON omits it, the int stays
     * 0, and every increase is clamped back to 0.
     */
    @SerializedName("maximumQuantity")
    private int maximumQuantity;

    @SerializedName("operatorId")
    private String operatorId;

    @SerializedName("purchaseDisclaimer")
    private String purchaseDisclaimer;

    @SerializedName("sortOrder")
    private int sortOrder;

    public Link<ZoneModel> getZoneModelLink() throws NoSuchLinkException {
        return getLink(ZoneModel.class, "zoneModel");
    }

    /**
     * paymentMethodId is added only when non-null; the other values are put as given, even if
     * null. isRoundTrip becomes "true" or "false" by string concatenation. For example, channel
     * "c", no method, zones "1" and "3", one-way gives paymentChannel=c, fromId=1, toId=3 and
     * isRoundTrip=false, with no paymentMethodId.
     */
    public Link<ResourceCollection<TicketType>> getTicketTypesLink(String paymentChannel, String paymentMethodId,
                                                                   String fromZone, String toZone, boolean
                                                                           isRoundTrip) throws NoSuchLinkException {
        Link ticketTypesHalLink = getLink(ResourceCollection_TicketType.class,
                "ticketTypes");
        Map<String, String> ticketTypesHalLinkMap = new HashMap<>();
        if (paymentMethodId != null) {
            ticketTypesHalLinkMap.put("paymentMethodId", paymentMethodId);
        }
        ticketTypesHalLinkMap.put("paymentChannel", paymentChannel);
        ticketTypesHalLinkMap.put("fromId", fromZone);
        ticketTypesHalLinkMap.put("toId", toZone);
        ticketTypesHalLinkMap.put("isRoundTrip", isRoundTrip+"");
        ticketTypesHalLink.setQueryParams(ticketTypesHalLinkMap);
        return ticketTypesHalLink;
    }

    public Link getIconLink() throws NoSuchLinkException {
        return getLink("icon");
    }

    /**
     * "" instead of null, so callers can show the text without a null check; getPurchaseDisclaimer
     * does the same.
     */
    public String getDisclaimer() {
        return disclaimer == null ? "" : disclaimer;
    }

    public String getId() {
        return id;
    }

    public int getMaximumQuantity() {
        return maximumQuantity;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getPurchaseDisclaimer() {
        return purchaseDisclaimer == null ? "" : purchaseDisclaimer;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isRoundTripEnabled() {
        return isRoundTripEnabled;
    }
}
