/*
 * Holds exception filters read by Gson as comma-separated strings: transport-mean ids, zone ids or
 * ranges, excluded bus stop ids and the zone_exception_from_transportmeansexception ids, plus a
 * filterId. Each getter parses its string anew into a new list and returns an empty list for null
 * or "". The isXInsideArray checks scan these freshly parsed lists on every call. A non-numeric,
 * blank or space-padded entry makes the integer parsing throw NumberFormatException.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeoFileExceptions implements Serializable {
    @SerializedName("transportmeansexception")
    private String transportMeanException;
    @SerializedName("zone_exceptions")
    private String zoneExceptions;
    @SerializedName("exclude_bus_stops")
    private String busStopsExceptions;
    @SerializedName("zone_exception_from_transportmeansexception")
    private String zoneExceptionsFromTransportMean;
    /**
     * The implicit no-argument constructor runs this initializer, so filterId stays -1 when the
     * JSON omits it.
     */
    @SerializedName("filterId")
    private int filterId = -1;

    public List<Integer> getTransportMeanException() {
        List<Integer> exceptions = new ArrayList<>();
        if (transportMeanException != null && !transportMeanException.equals("")) {
            // Splitting "2,5" gives [2, 5], but "2, 5" throws on " 5" because entries are not
            // trimmed.
            for (String s : transportMeanException.split(",")) {
                exceptions.add(Integer.parseInt(s));
            }
        }
        return exceptions;
    }

    public int getFilterId() {
        return filterId;
    }

    public List<Integer> getZoneExceptionsFromTransportMean() {
        List<Integer> list = new ArrayList<>();
        if (zoneExceptionsFromTransportMean != null && !zoneExceptionsFromTransportMean.equals("")) {
            for (String field : zoneExceptionsFromTransportMean.split(",")) {
                list.add(Integer.parseInt(field));
            }
        }
        return list;
    }

    public List<ZoneExceptions> getZoneExceptions() {
        List<ZoneExceptions> list = new ArrayList<>();
        if (zoneExceptions != null && !zoneExceptions.equals("")) {
            for (String s : zoneExceptions.split(",")) {
                list.add(new ZoneExceptions(s));
            }
        }
        return list;
    }

    public List<Integer> getBusStopsExceptions() {
        List<Integer> list = new ArrayList<>();
        if (busStopsExceptions != null && !busStopsExceptions.equals("")) {
            for (String s : busStopsExceptions.split(",")) {
                // Integer.valueOf accepts the same input as the parseInt used by the other
                // getters.
                list.add(Integer.valueOf(s));
            }
        }
        return list;
    }

    /**
     * Scans the list from getZoneExceptionsFromTransportMean, not getTransportMeanException, and
     * parses that string again on each call.
     */
    public boolean isTransportIdInsideArray(int id) {
        boolean found = false;
        for (int transportId : getZoneExceptionsFromTransportMean()) {
            if (transportId == id) {
                found = true;
                break;
            }
        }
        return found;
    }

    public boolean isBusStopIdInsideArray(int id) {
        boolean found = false;
        for (int busStopID : getBusStopsExceptions()) {
            if (busStopID == id) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Uses an inclusive range test: with "3-5,8", the ids 3, 4, 5 and 8 match but 6 does not. A
     * reversed entry such as "5-3" matches nothing.
     */
    public boolean isZonedInsideZoneExceptions(int id) {
        boolean found = false;
        for (ZoneExceptions ze : getZoneExceptions()) {
            if (ze.getFrom() <= id && ze.getTo() >= id) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Holds an inclusive zone id range parsed from one comma-separated entry; a single id gives
     * from equal to to.
     */
    public static class ZoneExceptions {
        private int from;
        private int to;

        /** Parses either a single zone id or a "from-to" range. */
        public ZoneExceptions(String s) {
            // Splitting on "-" means "3-5-7" keeps only 3 and 5. A negative number such as "-2"
            // yields an empty first part, which parseInt rejects.
            String[] parts = s.split("-");
            this.from = Integer.parseInt(parts[0]);
            if (parts.length > 1) {
                this.to = Integer.parseInt(parts[1]);
            } else {
                this.to = Integer.parseInt(parts[0]);
            }
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
        }
    }
}
