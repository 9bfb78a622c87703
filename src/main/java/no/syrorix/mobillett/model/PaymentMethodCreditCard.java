/*
 * A credit-card payment method read by Gson from a REST resource, exposing its id, name, mask,
 * expiry flag and links. The expiry arrives as text: getExpiryDate parses it with the full
 * timestamp pattern, and getExpiryString reformats the result as month/year. Both formatters are
 * shared static instances set to the zone from Time.getLocalTimeZone. getPaymentMethodId returns
 * the same id as getId, which is how the PaymentMethod interface identifies this card.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.android.restserviceutils.resource.Link;
import no.syrorix.android.restserviceutils.resource.Resource;
import no.syrorix.mobillett.interfaces.PaymentMethod;
import no.syrorix.mobillett.utility.Time;

public class PaymentMethodCreditCard extends Resource implements PaymentMethod {

    /**
     * Pattern letter Z reads a numeric offset such as +0100 after the seconds; text not matching
     * this layout fails to parse.
     */
    private static final SimpleDateFormat CREDIT_CARD_EXPIRY_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH" +
            ":mm:ssZ", Locale.getDefault());

    static {
        CREDIT_CARD_EXPIRY_TIME_FORMAT.setTimeZone(Time.getLocalTimeZone());
    }

    /**
     * Output layout for getExpiryString: two-digit month, a slash and a four-digit year, so an
     * expiry in March becomes "03/" followed by the year.
     */
    private static final SimpleDateFormat CREDIT_CARD_SHORT_EXPIRY_TIME_FORMAT = new SimpleDateFormat("MM/yyyy",
            Locale.getDefault());

    static {
        CREDIT_CARD_SHORT_EXPIRY_TIME_FORMAT.setTimeZone(Time.getLocalTimeZone());
    }

    @SerializedName(value = "id")
    private String id;

    @SuppressWarnings("unused")
    @SerializedName(value = "cardIssuer")
    private PaymentMethodCreditCard.Issuer issuer;

    @SerializedName(value = "name")
    private String name;

    @SuppressWarnings("unused")
    @SerializedName(value = "isExpired")
    private boolean isExpired;

    @SuppressWarnings("unused")
    @SerializedName(value = "mask")
    private String mask;

    @SuppressWarnings("unused")
    @SerializedName(value = "expiry")
    private String expiryTimeStamp;

    /**
     * The name starts empty, so an instance built this way and never given a name returns "" from
     * getName rather than null.
     */
    public PaymentMethodCreditCard() {
        name = "";
    }

    public PaymentMethodCreditCard(String name) {
        this.name = name;
    }

    public Link getIconLink() throws NoSuchLinkException {
        return getLink("icon");
    }

    public Link<PaymentMethodCreditCard> getSelfLink() throws NoSuchLinkException {
        return this.getLink(PaymentMethodCreditCard.class, "self");
    }

    /**
     * Returns null both when the JSON had no expiry and when the text does not match the pattern,
     * so callers cannot tell the two cases apart.
     */
    public Date getExpiryDate() {
        if (expiryTimeStamp == null)
            return null;
        try {
            return CREDIT_CARD_EXPIRY_TIME_FORMAT.parse(expiryTimeStamp);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Either null case from getExpiryDate becomes "?", so this never returns null.
     */
    public String getExpiryString() {
        Date expiryDate = getExpiryDate();
        if (expiryDate == null)
            return "?";
        return CREDIT_CARD_SHORT_EXPIRY_TIME_FORMAT.format(expiryDate);
    }

    public String getId() {
        return id;
    }

    public String getMask() {
        return mask;
    }

    public String getName() {
        return name;
    }

    /**
     * Same value as getId, offered through the PaymentMethod interface.
     */
    @Override
    public String getPaymentMethodId() {
        return id;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each constant carries its exact JSON spelling for Gson.
     */
    @SuppressWarnings("unused")
    public enum Issuer {
        @SerializedName("VISA") VISA,
        @SerializedName("MASTERCARD") MASTERCARD,
        @SerializedName("UNKNOWN") UNKNOWN
    }

}
