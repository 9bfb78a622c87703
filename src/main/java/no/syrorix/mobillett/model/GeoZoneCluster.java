/*
 * Holds a zone cluster read by Gson: a comma-separated id string, a name, a zone count and a
 * centre zone id. getZoneClusterList parses the id string on each call, and containsZone scans
 * that fresh list. containsZones is true only when both ids belong to the cluster.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeoZoneCluster implements Serializable {
    public List<Integer> getZoneClusterList() {
        List<Integer> cluster = new ArrayList<>();
        // Requires cluster_ids to be present and non-empty; "1,2,4" gives [1, 2, 4].
        String[] ids = mClusterIds.split(",");
        for (String id : ids) {
            cluster.add(Integer.parseInt(id));
        }
        return cluster;
    }

    public String getZoneClusterName() {
        return mZoneClusterName;
    }

    /**
     * Read straight from number_of_zones, not counted from the id list, so the two values can
     * differ.
     */
    public int getNumberOfZones() {
        return numberOfZones;
    }

    public boolean containsZones(int zoneFromId, int zoneToId) {
        return containsZone(zoneFromId) && containsZone(zoneToId);
    }

    public boolean containsZone(int zoneid) {
        boolean contains = false;
        for (int zone : getZoneClusterList()) {
            if (zone == zoneid) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public int getCenterZoneId() {
        return mCenterZoneId;
    }

    @SerializedName("cluster_ids")
    private String mClusterIds;
    @SerializedName("cluster_name")
    private String mZoneClusterName;
    @SerializedName("number_of_zones")
    private int numberOfZones;
    @SerializedName("center_zone_id")
    private int mCenterZoneId;


}
