/*
 * Holds a latitude and a longitude in degrees as an immutable, serializable pair. The values are
 * stored as given, without range checks.
 */
package no.syrorix.android.architectureutils.geo;

import java.io.Serializable;

/**
 * A position in degrees, independent of any map provider.
 */
public class LL implements Serializable {

    private final double latitude;
    private final double longitude;

    public LL(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
