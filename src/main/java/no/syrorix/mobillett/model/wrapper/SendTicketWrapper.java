/*
 * Plain value object that holds a recipient country code, a mobile number and a ticket id, all set
 * in the constructor. Only the ticket id can change afterwards, through setTicketId. It has no
 * Gson annotations.
 */
package no.syrorix.mobillett.model.wrapper;

public class SendTicketWrapper {
    private String mUserToCountryCode;
    private String mUserToMobileNumber;
    private int mTicketId;

    public SendTicketWrapper(String countryCode, String mobileNumber, int ticketId) {
        mUserToCountryCode = countryCode;
        mUserToMobileNumber = mobileNumber;
        mTicketId = ticketId;
    }

    public String getUserToCountryCode() {
        return mUserToCountryCode;
    }

    public String getUserToMobileNumber() {
        return mUserToMobileNumber;
    }

    public int getTicketId() {
        return mTicketId;
    }

    public void setTicketId(int mTicketId) {
        this.mTicketId = mTicketId;
    }
}
