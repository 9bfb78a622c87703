/*
 * Gson response with a user, a bought ticket id and a success flag; it extends TicketWrapper, so
 * it also carries the ticket list and error.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import no.syrorix.mobillett.model.User;

public class ReBuyTicketWrapper extends TicketWrapper {

    @SerializedName("user")
    public User user;

    @SerializedName("boughtTicketId")
    public int boughtTicketId;

    @SerializedName("success")
    public boolean isSuccess;
}
