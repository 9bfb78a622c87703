/*
 * A GeoJSON FeatureCollection with an extra LLBounds bounding box that is set and read separately.
 */
package no.syrorix.mobillett.model;

import com.cocoahero.android.geojson.FeatureCollection;

import no.syrorix.android.architectureutils.geo.LLBounds;

public class FeatureCollectionWithBoundingBox extends FeatureCollection {

    private LLBounds bounds;

    public LLBounds getBounds() {
        return bounds;
    }

    public void setBounds(LLBounds bounds) {
        this.bounds = bounds;
    }
}
