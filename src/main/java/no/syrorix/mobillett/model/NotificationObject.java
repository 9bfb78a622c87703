/*
 * Mutable notification record: local database id, ticket id, title, message, delivery timestamp
 * and ticket-type category id, each behind a getter and a setter. Both ids start at -1, the
 * strings start empty and the category starts at 0, so a fresh object returns no null until a
 * setter stores one. toString joins every field except the local id.
 */
package no.syrorix.mobillett.model;

public class NotificationObject {

    public int getmLocalDbId() {
        return mLocalDbId;
    }

    public void setmLocalDbId(int mLocalDbId) {
        this.mLocalDbId = mLocalDbId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmDeliveryTimestamp() {
        return mDeliveryTimestamp;
    }

    public void setmDeliveryTimestamp(String mDeliveryTimestamp) {
        this.mDeliveryTimestamp = mDeliveryTimestamp;
    }

    public int getmTicketTypeCategoryId() {
        return mTicketTypeCategoryId;
    }

    public void setmTicketTypeCategoryId(int ticketTypeCategoryId) {
        this.mTicketTypeCategoryId = ticketTypeCategoryId;
    }

    public int getmTicketId() {
        return mTicketId;
    }

    public void setmTicketId(int mTicketId) {
        this.mTicketId = mTicketId;
    }

    /**
     * Both ids stay -1 until their setters run.
     */
    private int mLocalDbId = -1;
    private int mTicketId = -1;
    /**
     * new String() gives an empty string rather than null.
     */
    private String mTitle = new String();
    private String mMessage = new String();
    private String mDeliveryTimestamp = new String();
    private int mTicketTypeCategoryId = 0;

    @Override
    public String toString() {
        // Ticket 7, timestamp T, title A, message B and category 2 print "Ticket: 7)T A B 2".
        return "Ticket: " + mTicketId + ")" + mDeliveryTimestamp + " " + mTitle + " " + mMessage + " " + mTicketTypeCategoryId;
    }

}
