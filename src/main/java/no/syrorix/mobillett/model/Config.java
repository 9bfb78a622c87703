/*
 * Holds configuration read by Gson: payment channels, refill amounts and limits, info URLs,
 * company data, a version code and notification timings. Each SerializedName maps one JSON key to
 * a private field; a key missing from the JSON leaves its field at the Java default of 0, false or
 * null. Payment channels are kept as raw ints and are converted to PaymentEnum on each
 * getPaymentChannels call, and hasPaymentChannel builds on that call.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Config implements Serializable {

    @SerializedName(value = "paymentchannels")
    private int[] paymentchannels;

    @SerializedName(value = "refill_amounts")
    private int[] refillAmounts;

    public String getRefillUrl() {
        return refillUrl;
    }

    public String getRecurSetupUrl() {
        return recursetupUrl;
    }

    @SerializedName(value = "recursetup_url")
    private String recursetupUrl;

    @SerializedName(value = "company_orgnr")
    private String companyOrgnr;

    @SerializedName(value = "company_name")
    private String companyName;

    @SerializedName(value = "zonename")
    private String zoneName;

    @SerializedName(value = "versioncode")
    private int minVersionCode;

    @SerializedName(value = "enable_daypass_conversion")
    private boolean isDayPassConversionEnabled;

    /**
     * Converts the raw codes anew on each call; codes with no PaymentEnum match are dropped, so
     * [1, 3, 9] gives [SMS, CREDIT_CARD].
     */
    public List<PaymentEnum> getPaymentChannels() {
        return PaymentEnum.fromIntegerList(paymentchannels);
    }

    /**
     * Returns the deserialized array itself rather than a copy.
     */
    public int[] getRefillAmounts() {
        return refillAmounts;
    }

    public int getRefillMaxAmount() {
        return refillMaxAmount;
    }

    public int getRefillMinAmount() {
        return refillMinAmount;
    }

    public int getMaxFunds() {
        return maxFunds;
    }

    @SerializedName(value = "refill_min_amount")
    private int refillMinAmount;

    @SerializedName(value = "refill_max_amount")
    private int refillMaxAmount;

    @SerializedName(value = "refill_urlv2")
    private String refillUrl;

    @SerializedName(value = "max_funds")
    private int maxFunds;

    public int getMaxSmsAmount() {
        return maxSmsAmount;
    }

    public String getInfoWebUrl() {
        return infoWebUrl;
    }

    @SerializedName(value = "info_web_url")
    private String infoWebUrl;

    public String getInfoFbUrl() {
        return infoFbUrl;
    }

    @SerializedName(value = "info_fb_url")
    private String infoFbUrl;

    public String getInfoCallUrl() {
        return infoCallUrl;
    }


    @SerializedName(value = "info_call_url")
    private String infoCallUrl;

    @SerializedName(value = "show_info_overlay")
    private boolean isInfoOverlayToShow;

    @SerializedName(value = "max_sms_amount")
    private int maxSmsAmount;

    /**
     * Timings come as plain ints from the tckt_notify_min, period_tckt_notify_min and
     * period_notification_minimum keys, and are 0 when a key is absent.
     */
    @SerializedName("tckt_notify_min")
    private int mSingleTicketNotificationTime;

    public int getSingleTicketNotificationTime() {
        return mSingleTicketNotificationTime;
    }

    public int getPeriodTicketNotificationTime() {
        return mPeriodTicketNotificationTime;
    }

    public int getPeriodNotificationMinimum() {
        return mPeriodNotificationMinimum;
    }

    @SerializedName("period_tckt_notify_min")
    private int mPeriodTicketNotificationTime;

    @SerializedName("period_notification_minimum")
    private int mPeriodNotificationMinimum;

    /**
     * Tests membership in a freshly converted list, so each call scans the raw codes again;
     * UNKNOWN is found only when the JSON holds -1.
     */
    public boolean hasPaymentChannel(PaymentEnum paymentChannel) {
        return getPaymentChannels().contains(paymentChannel);
    }
}
