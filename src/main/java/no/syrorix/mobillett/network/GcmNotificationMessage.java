/*
 * Holds the text of one push notification and the ticket it should open. A null title or message
 * becomes an empty string, and the ticket id stays -1 until a download sets it.
 */
package no.syrorix.mobillett.network;

public class GcmNotificationMessage {
    private String title = "";
    private String message = "";
    private int ticketId = -1;

    public GcmNotificationMessage(final String title, final String message) {
        if (title != null) {
            this.title = title;
        }
        if (message != null) {
            this.message = message;
        }
    }

    public String getTitle() {
        return title;
    }


    public String getMessage() {
        return message;
    }


    public int getTicketId() {
        return this.ticketId;
    }

    public void setTicketId(final int id) {
        this.ticketId = id;
    }


}
