/*
 * Holds a from zone and a to zone together with the zone model type that decides how they are
 * read. getId and getName pick an end by a flag and let the model type choose which Zone accessor
 * supplies the value, and isSingleZone builds on getId for standard zones. Equality and hashing
 * cover all three fields.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ZoneSelection implements Serializable {

    public static final String EXTRA_ZONE_SELECTION = "no.syrorix.mobillett.model.ZoneSelection.extra.ZONE_SELECTION";

    @SerializedName("fromZone")
    private Zone fromZone;

    @SerializedName("toZone")
    private Zone toZone;

    @SerializedName("zoneModelType")
    private ZoneModelType zoneModelType;

    /**
     * Starts with the NONE type, which no switch below handles, so getId and getName return null
     * and isSingleZone returns false until another type is set.
     */
    public ZoneSelection() {
        this.zoneModelType = ZoneModelType.NONE;
    }

    public ZoneSelection(ZoneModelType zoneModelType) {
        this.zoneModelType = zoneModelType;
    }

    /**
     * For STANDARD_ZONES the ids decide: from id "1" and to id "1" give true, while a missing to
     * zone makes getId(false) null and gives false.
     */
    public boolean isSingleZone() {
        switch (zoneModelType) {
            case SINGLE:
            case CITY_MODEL:
                return true;
            case STOP_TO_STOP:
                return false;
            case STANDARD_ZONES:
                return (fromZone != null && getId(true) != null && getId(true).equals(getId(false)));
        }
        return false;
    }

    /**
     * Falls back to "?" when no from zone is set, and reads the zone name whatever the model type.
     */
    public String getStorZoneName() {
        return fromZone != null ? fromZone.getZoneName() : "?";
    }

    /**
     * SINGLE and STANDARD_ZONES read getZoneId, CITY_MODEL and STOP_TO_STOP read getId; a missing
     * zone or any other type gives null.
     */
    public String getId(boolean from) {
        Zone zone = from ? fromZone : toZone;
        if (zone == null) {
            return null;
        }
        switch (zoneModelType) {
            case SINGLE:
                return zone.getZoneId();
            case CITY_MODEL:
                return zone.getId();
            case STANDARD_ZONES:
                return zone.getZoneId();
            case STOP_TO_STOP:
                return zone.getId();
        }
        return null;
    }

    /**
     * STOP_TO_STOP is the one type that reads the stop name instead of the zone name.
     */
    public String getName(boolean from) {
        Zone zone = from ? fromZone : toZone;
        if (zone == null) {
            return null;
        }
        switch (zoneModelType) {
            case SINGLE:
                return zone.getZoneName();
            case CITY_MODEL:
                return zone.getZoneName();
            case STANDARD_ZONES:
                return zone.getZoneName();
            case STOP_TO_STOP:
                return zone.getStopName();
        }
        return null;
    }

    @Override
    public String toString() {
        return zoneModelType.toString() + ": [" + fromZone + " --> " + toZone + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ZoneSelection)) {
            return false;
        }
        ZoneSelection other = (ZoneSelection) o;
        // Zones are compared null-safely, so two selections of the same type with both ends unset
        // are equal, matching the hash built from the same fields.
        return getZoneModelType().equals(other.getZoneModelType())
                && (getFromZone() == null && other.getFromZone() == null || getFromZone() != null && getFromZone().equals(other.getFromZone()))
                && (getToZone() == null && other.getToZone() == null || getToZone() != null && getToZone().equals(other.getToZone()));
    }

    @Override
    public int hashCode() {
        return Objects.hash(getZoneModelType(), getFromZone(), getToZone());
    }

    public Zone getFromZone() {
        return fromZone;
    }

    public Zone getToZone() {
        return toZone;
    }

    public ZoneModelType getZoneModelType() {
        return zoneModelType;
    }

    public boolean isZoneSelected() {
        return fromZone != null && toZone != null;
    }

    public void setFromZone(Zone fromZone) {
        this.fromZone = fromZone;
    }

    public void setToZone(Zone toZone) {
        this.toZone = toZone;
    }

    public void setZoneModelType(ZoneModelType zoneModelType) {
        this.zoneModelType = zoneModelType;
    }

    /**
     * Swaps the ends and keeps the model type; an unset end moves to the other side.
     */
    public void switchDirection() {
        Zone tempZone = toZone;
        this.toZone = fromZone;
        this.fromZone = tempZone;
    }
}
