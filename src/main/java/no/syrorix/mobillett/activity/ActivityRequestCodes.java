package no.syrorix.mobillett.activity;

/**
 * Helper-class containing constants for activity request result codes
 */
public class ActivityRequestCodes {

    /**
     * Request codes must be distinct among results one caller handles.
     */
    public final static int REFILL_ACTIVITY_CODE = 1;
    public final static int REFILL_RECURRING_CODE = 2;
    public final static int CREDIT_CARD_ADD_CODE = 6;

    public final static int ACCEPT_TERMS_AND_CONDITIONS = 10;

}
