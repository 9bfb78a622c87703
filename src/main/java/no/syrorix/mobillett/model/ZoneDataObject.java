/*
 * Holds one journey selection for zone-based travel: the from and to zones with their names, the
 * from and to stops, a distance in zones, an optional stor-zone area, usage counters and a
 * transport mean. Id fields use -1 and names use "" to mean "not set". Callers fill it through
 * setters or the nested Builder. clearFrom, clearTo and switchDirection change it in place, and
 * copy returns a separate object. isZoneSelected reads these sentinels to decide whether a usable
 * selection exists. equals and hashCode look only at the four zone and stop ids, so two selections
 * with different names, distance or transport mean still count as equal.
 */
package no.syrorix.mobillett.model;

import java.io.Serializable;

/**
 * Represents a zone destination / Zone object
 */

public class ZoneDataObject implements Serializable {

    /**
     * Fully qualified key string for passing this object, which implements Serializable, under a
     * named extra.
     */
    public static final String EXTRA_ZONE_DATA = "no.syrorix.mobillett.model.ZoneDataObject.extra.ZONE_DATA_OBJECT";

    private int localDatabaseId = -1;     //row id in the local database, -1 if not stored
    private String zoneFromName;    //from zone name
    private String zoneToName;      //to zone name
    private String storZoneName;    //name of the stor zone area
    private int zoneFromId = -1;
    private int zoneToId = -1;
    private int stopFromId = -1;
    private int stopToId = -1;
    private int zoneDistance = 0;
    private int favoriteCounter = 0;
    private int lastFavoriteOrder = 0;
    private boolean isStorZoneArea = false;
    private String transportMeanDescription;
    /**
     * Starts as UNKNOWN, but setTransportMeansId and Builder.build can set it to null;
     * getTransportMean turns null back into UNKNOWN for readers.
     */
    private TransMeansEnum mTransportMeansid = TransMeansEnum.UNKNOWN ;

    /**
     * Sets the three names to "" so that toString and callers never see null names on a fresh
     * object. The id fields already default to -1 through their initialisers.
     */
    public ZoneDataObject() {
        this.setZoneFromName("");
        this.setZoneToName("");
        this.setStorZoneName("");
    }

    public int getLocalDatabaseId() {
        return localDatabaseId;
    }

    public void setLocalDatabaseId(int localDatabaseId) {
        this.localDatabaseId = localDatabaseId;
    }

    /**
     * Id of the zone from
     *
     * @return
     */
    public int getZoneFromId() {
        return zoneFromId;
    }

    /**
     * Id of the zone from
     *
     * @param zoneFromId
     */
    public void setZoneFromId(int zoneFromId) {
        this.zoneFromId = zoneFromId;
    }

    /**
     * Id of the zone to
     *
     * @return
     */
    public int getZoneToId() {
        return zoneToId;
    }

    /**
     * Id of the zone to
     *
     * @param zoneToId
     */
    public void setZoneToId(int zoneToId) {
        this.zoneToId = zoneToId;
    }

    /**
     * name of the zone from
     *
     * @return
     */
    public String getZoneFromName() {
        return zoneFromName;
    }

    /**
     * name of the zone from
     *
     * @param zoneFromName
     */
    public void setZoneFromName(String zoneFromName) {
        this.zoneFromName = zoneFromName;
    }

    /**
     * name of the zone to
     *
     * @return
     */
    public String getZoneToName() {
        return zoneToName;
    }

    /**
     * name of the zone to
     *
     * @param zoneToName
     */
    public void setZoneToName(String zoneToName) {
        this.zoneToName = zoneToName;
    }

    /**
     * distance (in zone between the origin and destination zone )
     *
     * @return
     */
    public int getZoneDistance() {
        return zoneDistance;
    }

    /**
     * distance (in zone between the origin and destination zone )
     *
     * @param zoneDistance
     */
    public void setZoneDistance(int zoneDistance) {
        this.zoneDistance = zoneDistance;
    }

    public int getFavoriteCounter() {
        return favoriteCounter;
    }

    public void setFavoriteCounter(int favoriteCounter) {
        this.favoriteCounter = favoriteCounter;
    }

    public int getLastFavoriteOrder() {
        return lastFavoriteOrder;
    }

    public void setLastFavoriteOrder(int lastFavoriteOrder) {
        this.lastFavoriteOrder = lastFavoriteOrder;
    }

    public int getStopFromId() {
        return stopFromId;
    }

    public void setStopFromId(int stopFromId) {
        this.stopFromId = stopFromId;
    }

    public int getStopToId() {
        return stopToId;
    }

    public void setStopToId(int stopToId) {
        this.stopToId = stopToId;
    }

    /**
     * Builds a new object and copies each field through the setters. The String and enum
     * references are shared, which is harmless because neither can be changed.
     */
    public ZoneDataObject copy() {
        ZoneDataObject newObject = new ZoneDataObject();

        newObject.setStopFromId(getStopFromId());
        newObject.setStopToId(getStopToId());
        newObject.setZoneDistance(getZoneDistance());
        newObject.setFavoriteCounter(getFavoriteCounter());
        newObject.setLastFavoriteOrder(getLastFavoriteOrder());
        newObject.setZoneFromId(getZoneFromId());
        newObject.setZoneToId(getZoneToId());
        newObject.setZoneFromName(getZoneFromName());
        newObject.setZoneToName(getZoneToName());
        newObject.setLocalDatabaseId(getLocalDatabaseId());
        newObject.setStorZoneArea(isStorZoneArea());
        newObject.setStorZoneName(getStorZoneName());
        newObject.setTransportMeansId(getTransportMean());
        newObject.setStopFromId(getStopFromId());
        newObject.setStopToId(getStopToId());

        return newObject;
    }

    public boolean isStorZoneArea() {
        return isStorZoneArea;
    }

    public void setStorZoneArea(boolean storZoneArea) {
        isStorZoneArea = storZoneArea;
    }

    public String getStorZoneName() {
        return storZoneName;
    }

    public void setStorZoneName(String storZoneName) {
        this.storZoneName = storZoneName;
    }


    /**
     * True only for the FERRY and FAST_BOAT values. A null transport mean compares unequal to
     * both, so it gives false.
     */
    public boolean isBoatTransport() {
        return ( mTransportMeansid == TransMeansEnum.FERRY || mTransportMeansid == TransMeansEnum.FAST_BOAT);
    }

    /**
     * Resets only the origin side to its "not set" sentinels. The shared stor-zone flag is also
     * cleared, so isZoneSelected can no longer pass through its stor-zone branch after one side is
     * cleared.
     */
    public void clearFrom() {
        setZoneFromName("");
        setStopFromId(-1);
        setZoneFromId(-1);
        setStorZoneArea(false);
    }

    /**
     * Mirror of clearFrom for the destination side, and it also clears the stor-zone flag. The
     * stor-zone name is left unchanged.
     */
    public void clearTo() {
        setZoneToName("");
        setStopToId(-1);
        setZoneToId(-1);
        setStorZoneArea(false);
    }

    @Override
    public String toString() {
        // Example layout with from zone A (id 1, stop 10), to zone B (id 2, stop 20), distance 3:
        // "A(1/10) -> B(2/20) 3 zones [Storsone? false: ] Travel by " followed by the transport
        // mean's toString. getTransportMean stops a null mean from throwing here.
        return getZoneFromName() + "(" + getZoneFromId() + "/" + getStopFromId() + ") -> " +
                getZoneToName() + "(" + getZoneToId() + "/" + getStopToId() + ") " +
                getZoneDistance() + " zones " + "[Storsone? "+isStorZoneArea()+": "+ getStorZoneName() + "]" +
                " Travel by " + getTransportMean().toString();
    }

    public TransMeansEnum getTransportMean() {
        return (mTransportMeansid==null) ? TransMeansEnum.UNKNOWN: mTransportMeansid;
    }

    public void setTransportMeansId(TransMeansEnum mTransportMeansid) {
        this.mTransportMeansid = mTransportMeansid;
    }

    /**
     * Switch direction of the journey.
     * Swap from/to for zone ids, zone names and stop ids
     */
    public void switchDirection() {
        // Swaps the ids, names and stop ids in pairs through a temporary variable. The distance,
        // stor-zone flag and name, and transport mean stay the same, since they do not depend on
        // direction.
        int tempId = getZoneFromId();
        setZoneFromId(getZoneToId());
        setZoneToId(tempId);

        String tempZoneName = getZoneFromName();
        setZoneFromName(getZoneToName());
        setZoneToName(tempZoneName);

        tempId = getStopFromId();
        setStopFromId(getStopToId());
        setStopToId(tempId);

    }

    public boolean isZoneSelected(){
        // && binds tighter than ||, so this reads as (both zone ids set) or (both stop ids set) or
        // stor-zone. For example, zone ids 5 and -1 with stop ids 7 and 9 still give true through
        // the stop pair.
        return getZoneFromId() != -1 && getZoneToId() != -1 || getStopToId() != -1 && getStopFromId() != -1 || isStorZoneArea();
    }

    public String getTransportMeanDescription() {
        // Returns "" instead of null, so callers can use the text directly. A new object leaves
        // this field null, while the Builder defaults it to "".
        return transportMeanDescription == null ? "" : transportMeanDescription;
    }

    public void setTransportMeanDescription(String transportMeanDescription) {
        this.transportMeanDescription = transportMeanDescription;
    }

    //Only zone and stop ids are compared:
    @Override
    public boolean equals(Object obj) {
        // The instanceof check also handles null, which gives false. The cast is repeated for each
        // field, and all four ids must match exactly.
        return
                obj instanceof ZoneDataObject &&
                        zoneFromId == ((ZoneDataObject) obj).zoneFromId &&
                        zoneToId == ((ZoneDataObject) obj).zoneToId &&
                        stopFromId == ((ZoneDataObject) obj).stopFromId &&
                        stopToId == ((ZoneDataObject) obj).stopToId;
    }

    @Override
    public int hashCode() {
        // Combines the same four ids that equals uses, with the usual 31 multiplier. For all ids
        // at -1 this gives -1, then -32, then -993, then -30784. Int overflow for large ids just
        // wraps, which is fine for a hash.
        int result = zoneFromId;
        result = 31 * result + zoneToId;
        result = 31 * result + stopFromId;
        result = 31 * result + stopToId;
        return result;
    }


    /**
     * Fluent builder. Each setter returns the same builder for chaining, and build applies every
     * collected value to a new ZoneDataObject. Values never set keep the same sentinels as the
     * main class.
     */
    public static class Builder {

        private int zoneFromId = -1;
        private int zoneToId = -1;
        private String zoneFromName = "";
        private String zoneToName = "";
        private int stopFromId = -1;
        private int stopToId = -1;
        private boolean isStorZone = false;
        private String transMeanDescription = "";
        private String storZoneAreaName = "";
        private int zoneDistance = 0;
        /**
         * Left null unless transportMean is called. It is passed through to the object as null,
         * and getTransportMean then reports UNKNOWN.
         */
        private TransMeansEnum transMeansEnum;

        public Builder zoneFromId(int zoneId) {
            this.zoneFromId = zoneId;
            return this;
        }

        public Builder zoneToId(int zoneId) {
            this.zoneToId = zoneId;
            return this;
        }

        public Builder zoneFromName(String zoneName) {
            this.zoneFromName = zoneName;
            return this;
        }

        public Builder zoneToName(String zoneName) {
            this.zoneToName = zoneName;
            return this;
        }

        public Builder stopFromId(int stopId) {
            this.stopFromId = stopId;
            return this;
        }

        public Builder stopToId(int stopId) {
            this.stopToId = stopId;
            return this;
        }

        /**
         * There is no way to set the flag back to false on a builder once this is called.
         */
        public Builder storZone() {
            this.isStorZone = true;
            return this;
        }

        public Builder storZoneName(String storZoneName){
            this.storZoneAreaName = storZoneName;
            return this;
        }

        public Builder transportMean(TransMeansEnum transMean) {
            this.transMeansEnum = transMean;
            return this;
        }

        public Builder transportMeanDescription(String transMeanDescription) {
            this.transMeanDescription = transMeanDescription;
            return this;
        }

        public Builder zoneDistance(int distance){
            this.zoneDistance = distance;
            return this;
        }


        public ZoneDataObject build() {
            ZoneDataObject zdo = new ZoneDataObject();
            zdo.setZoneFromId(zoneFromId);
            zdo.setZoneToId(zoneToId);
            zdo.setZoneFromName(zoneFromName);
            zdo.setZoneToName(zoneToName);
            zdo.setStopFromId(stopFromId);
            zdo.setStopToId(stopToId);
            zdo.setTransportMeansId(transMeansEnum);
            zdo.setTransportMeanDescription(transMeanDescription);
            zdo.setStorZoneArea(isStorZone);
            zdo.setStorZoneName(storZoneAreaName);
            zdo.setZoneDistance(zoneDistance);
            return zdo;
        }
    }
}
