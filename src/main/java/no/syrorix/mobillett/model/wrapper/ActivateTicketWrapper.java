/*
 * Gson response of a ticket activation, with the activated ticket id, a success flag, and the
 * inherited tickets and error.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

public class ActivateTicketWrapper extends TicketWrapper {
    @SerializedName("activatedTicketId")
    public int activatedTicketId;
    @SerializedName("success")
    public boolean isSuccess;

}
