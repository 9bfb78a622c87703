/*
 * Gson response of a ticket purchase, with a success flag and the bought ticket id on top of the
 * inherited user and error.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

public class BuyTicketWrapper extends UserWrapper {
    @SerializedName("success")
    public boolean isSuccess;

    @SerializedName("boughtTicketId")
    public int boughtTicketId;

}
