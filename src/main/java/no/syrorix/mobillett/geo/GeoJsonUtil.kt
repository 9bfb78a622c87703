/*
 * Converts between geojson Position and the app's LL type, and computes the bounds that cover the
 * outer rings of polygon features.
 */
package no.syrorix.mobillett.geo

import com.cocoahero.android.geojson.Feature
import com.cocoahero.android.geojson.MultiPolygon
import com.cocoahero.android.geojson.Polygon
import com.cocoahero.android.geojson.Position

import no.syrorix.android.architectureutils.geo.LL
import no.syrorix.android.architectureutils.geo.LLBounds

object GeoJsonUtil {
    fun positionToLatLng(pos: Position): LL {
        return LL(pos.getLatitude(), pos.getLongitude());
    }

    fun latLngToPosition(point: LL): Position {
        return Position(point.getLatitude(), point.getLongitude());
    }

    /**
     * Null features are dropped, and any geometry that is not a Polygon or MultiPolygon is
     * ignored. For example, a single ring with the corners (59, 10) and (60, 11) gives a
     * south-west of (59, 10) and a north-east of (60, 11).
     */
    fun boundingBoxOf(vararg features: Feature?): LLBounds {
        val geoms = features
            .filterNotNull()
            .map { it.geometry }
            .filter {
                it.getType() == "Polygon" || it.getType() == "MultiPolygon"
            };

        // Only the outer ring of each polygon contributes to the bounds
        val allPos = geoms.flatMap {
            // Only MultiPolygon is tested by class. Anything else that passed the type-string
            // filter is cast to Polygon.
            when (it) {
                is MultiPolygon -> it.polygons.flatMap { poly ->
                    poly.rings[0].positions
                }
                else -> (it as Polygon).rings[0].positions
            }
        };

        val posRings = allPos.map { positionToLatLng(it) };

        return LLBounds.Builder().include(posRings).build();
    }
}
