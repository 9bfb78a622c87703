/*
 * Zone id and name read by Gson from the "ticketcityId" and "name" members; setName lets the name
 * be replaced after parsing.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketZoneSimple implements Serializable {
    @SerializedName("ticketcityId")
    private int mTicketZoneId;

    @SerializedName("name")
    private String mName;

    public int getTicketZoneId() {
        return mTicketZoneId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

}
