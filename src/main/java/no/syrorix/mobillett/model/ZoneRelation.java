/*
 * A zone relation read by Gson: a from-zone id and the ids reachable from it. Distance is not
 * mapped from JSON, so it keeps its initial 1 unless set through mock, which fills all three
 * fields directly.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.resource.Resource;

@SuppressWarnings("unused")
public class ZoneRelation extends Resource {
    private int distance = 1;

    @SerializedName("from")
    private String from;

    @SerializedName("to")
    private List<String> to;

    /**
     * A missing "to" gives a new empty list on each call, so anything added to it is not kept.
     */
    public List<String> getToList() {
        return to == null ? new ArrayList<String>() : to;
    }

    public static ZoneRelation mock(String from, List<String> to, int distance) {
        ZoneRelation zoneRelation = new ZoneRelation();
        zoneRelation.from = from;
        zoneRelation.to = to;
        zoneRelation.distance = distance;
        return zoneRelation;
    }

    public int getDistance() {
        return distance;
    }

    public String getFromId() {
        return from;
    }
}
