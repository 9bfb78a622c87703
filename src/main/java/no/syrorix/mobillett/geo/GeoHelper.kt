/*
 * Converts the app's own coordinate types, LL and LLBounds, into Google Maps LatLng and
 * LatLngBounds so they can be passed to the map.
 */
package no.syrorix.mobillett.geo

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import no.syrorix.android.architectureutils.geo.LL
import no.syrorix.android.architectureutils.geo.LLBounds

object GeoHelper {
    /**
     * The builder returns the smallest box containing both corners, so a north-east of (60, 11)
     * and a south-west of (59, 10) give back those same corners.
     */
    fun toProviderLatLngBounds(ll: LLBounds): LatLngBounds {
        return LatLngBounds.Builder()
            .include(
                LatLng(
                    ll.getNorthEast().getLatitude(),
                    ll.getNorthEast().getLongitude()
                )
            )
            .include(
                LatLng(
                    ll.getSouthWest().getLatitude(),
                    ll.getSouthWest().getLongitude()
                )
            )
            .build()
    }

    fun toProviderLatLng(ll: LL): LatLng {
        return LatLng(ll.latitude, ll.longitude);
    }
}
