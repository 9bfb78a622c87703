/*
 * A ticket type resource read by Gson: name, price, zone count, info texts, category id and an
 * optional availability window. When both window bounds are present the type is time-limited:
 * isAvailableAtCurrentTime checks the adjusted current time against the window, and
 * getAvailabilityString renders it as short local times. getTicketCategoryEnum turns the string
 * category id into a TicketTypeCategoryEnum. The duration and icon links are looked up through the
 * Resource base.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.android.restserviceutils.resource.Link;
import no.syrorix.android.restserviceutils.resource.Resource;
import no.syrorix.mobillett.utility.Time;

@SuppressWarnings("unused")
public class TicketType extends Resource {

    /**
     * Short time style of the default locale, set to Time.getLocalTimeZone, so only the time of
     * day of each bound is shown, not the date.
     */
    private static final java.text.DateFormat AVAILABILITY_TIME_PRESENTATION_FORMAT = java.text.DateFormat
            .getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault());

    static {
        AVAILABILITY_TIME_PRESENTATION_FORMAT.setTimeZone(Time.getLocalTimeZone());
    }

    @SerializedName("availableFromTime")
    private Date availableFromTime;

    @SerializedName("availableToTime")
    private Date availableToTime;

    @SerializedName("completeName")
    private String completeName;

    @SerializedName("disclaimer")
    private String disclaimer;

    @SerializedName("discountInfo")
    private String discountInfo;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("numberOfZones")
    private int numberOfZones;

    @SerializedName("price")
    private double price;

    @SerializedName("ticketTypeInfo")
    private String ticketTypeInfo;

    @SerializedName("ticketTypeInfoVoiceOver")
    private String ticketTypeInfoVoiceOver;

    @SerializedName("sortOrder")
    private int sortOrder;

    @SerializedName("ticketTypeCategoryId")
    private String ticketTypeCategoryId;

    /**
     * Both bounds are exclusive: a current time equal to availableFromTime or availableToTime
     * counts as unavailable. The current time comes from Time.nowAdjusted. When either bound is
     * missing, the type counts as available at any time.
     */
    public boolean isAvailableAtCurrentTime() {
        if (isAvailabilityTimeLimited()) {
            Date now = Time.nowAdjusted();
            Date from = availableFromTime;
            Date to = availableToTime;
            return now.after(from) && now.before(to);
        }
        return true;
    }

    /**
     * Returns "-" when there is no window, otherwise both bounds formatted and joined by an en
     * dash. If formatting throws NullPointerException, the trace is printed and "?" is returned
     * instead.
     */
    public String getAvailabilityString() {
        String availableAtTimeStr = "-";
        if (isAvailabilityTimeLimited()) {
            try {
                return AVAILABILITY_TIME_PRESENTATION_FORMAT.format(availableFromTime) + "–" +
                        AVAILABILITY_TIME_PRESENTATION_FORMAT.format(availableToTime);
            } catch (NullPointerException e) {
                e.printStackTrace();
                availableAtTimeStr = "?";
            }
        }
        return availableAtTimeStr;
    }

    public Link<TicketTypeDuration> getDurationLink() throws NoSuchLinkException {
        return getLink(TicketTypeDuration.class, "duration");
    }

    public Link getIconLink() throws NoSuchLinkException {
        return getLink("icon");
    }

    /**
     * Falls back to getName, so the result is never null; at worst it is "?".
     */
    public String getCompleteName() {
        return completeName == null ? getName() : completeName;
    }

    /**
     * Both bounds are required; a window with only one end set is treated as unlimited.
     */
    private boolean isAvailabilityTimeLimited() {
        return availableFromTime != null && availableToTime != null;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public String getId() {
        return id;
    }

    /**
     * "?" replaces a missing name, so the name comparison in TicketTypeSelection.restoreSelection
     * never calls equals on null from this getter.
     */
    public String getName() {
        if (name == null) return "?";
        return name;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    public String getTicketTypeInfo() {
        return ticketTypeInfo;
    }

    public String getTicketTypeInfoVoiceOver() {
        return ticketTypeInfoVoiceOver;
    }

    /**
     * The category of ticketTypeCategoryId, read as Ticket reads it: a null id gives 0 (UNKNOWN); a
     * non-numeric one throws NumberFormatException.
     */
    public TicketTypeCategoryEnum getTicketCategoryEnum() {
        return TicketTypeCategoryEnum.fromInteger(ticketTypeCategoryId == null ? 0 : Integer.parseInt(ticketTypeCategoryId));
    }

    public double getPrice() {
        return price;
    }
    
}
