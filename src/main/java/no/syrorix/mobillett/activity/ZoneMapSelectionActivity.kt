/*
 * Implements the common zone selection activity's map hooks on a Google map. initializeMap adds
 * the map fragment once. loadMap waits for the map, stores it with its style, sets mapReady and
 * then binds. Until that callback runs, map and style are null and every hook does nothing. The
 * zone polygons become one GeoJSON layer, built on the first bindGeoJson. bindSelection restyles
 * its features from the selected from/to zone ids. bindLabels replaces the markers placed at the
 * centre of the selected zones' bounding boxes. The remaining methods move the camera to bounds,
 * the user's last location or the selection.
 */
package no.syrorix.mobillett.activity

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.cocoahero.android.geojson.Feature
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.data.geojson.GeoJsonLayer
import org.json.JSONObject
import no.syrorix.mobillett.R
import no.syrorix.mobillett.geo.GeoHelper
import no.syrorix.mobillett.geo.GeoJsonStyle
import no.syrorix.mobillett.geo.GeoJsonUtil
import no.syrorix.mobillett.model.FeatureCollectionWithBoundingBox

/**
 * The zones on the device's map (Google Maps). The map needs the device's map service; where it
 * does not become ready, the search view and list of the common activity choose the zones.
 */
class ZoneMapSelectionActivity : ZoneMapSelectionCommonActivity() {

    private var map: GoogleMap? = null
    private var zoneLayer: GeoJsonLayer? = null
    private var style: GeoJsonStyle? = null
    /**
     * Markers now on the map; bindLabels removes and rebuilds them on every call.
     */
    private val labels = mutableListOf<Marker>()

    override fun initializeMap() {
        MapsInitializer.initialize(applicationContext)
        // A recreated activity can get the old fragment back from the fragment manager, so a
        // second one is added only when none is found. commitNow makes it findable right away for
        // loadMap.
        if (supportFragmentManager.findFragmentById(R.id.zone_map_layout) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.zone_map_layout, SupportMapFragment.newInstance())
                .commitNow()
        }
    }

    override fun loadMap() {
        // If no map fragment is found, the map never loads and the flag stays unset.
        val fragment = supportFragmentManager.findFragmentById(R.id.zone_map_layout) as? SupportMapFragment ?: return
        fragment.getMapAsync { googleMap ->
            map = googleMap
            style = GeoJsonStyle(this)
            googleMap.uiSettings.isMapToolbarEnabled = false
            // The flag, map and style are set before bind() so that the bind hooks below find map
            // and style.
            mapReady = true
            bind()
            initializeMapZoom()
        }
    }

    override fun bindGeoJson() {
        val googleMap = map ?: return
        // The layer is built only once; later changes only restyle its features through
        // bindSelection.
        if (zoneLayer != null) {
            return
        }
        // The polygons are passed through their JSON text, because GeoJsonLayer takes an org.json
        // object.
        val layer = GeoJsonLayer(googleMap, JSONObject(getPolygons().toJSON().toString()))
        style?.applyDefaultPolygonStyle(layer)
        style?.applyDefaultPointStyle(layer)
        layer.setOnFeatureClickListener { feature ->
            try {
                onZoneSelected(zoneAdapter.getZone(feature.id))
            } catch (e: Exception) {
                // A polygon that is not among the listed zones is not selectable.
            }
        }
        layer.addLayerToMap()
        zoneLayer = layer
    }

    override fun bindSelection() {
        val layer = zoneLayer ?: return
        val style = style ?: return
        val fromId = state.zoneSelection.fromZone?.zoneId
        val toId = state.zoneSelection.toZone?.zoneId
        for (feature in layer.features) {
            // Every feature is restyled on each call, so a zone that is no longer selected goes
            // back to the default style. Example: from A, to B gives A the from style and B the to
            // style. From A, to A gives A the style for both.
            feature.polygonStyle = when {
                feature.id == fromId && feature.id == toId -> style.bothPolygonStyle
                feature.id == fromId -> style.fromPolygonStyle
                feature.id == toId -> style.toPolygonStyle
                else -> style.defaultPolygonStyle
            }
        }
    }

    override fun bindLabels() {
        val googleMap = map ?: return
        val style = style ?: return
        // Old markers are removed from the map first, so they do not pile up.
        labels.forEach { it.remove() }
        labels.clear()
        val fromId = state.zoneSelection.fromZone?.zoneId
        val toId = state.zoneSelection.toZone?.zoneId
        // When both ends are the same zone, it gets one marker with the combined icon instead of
        // two markers on top of each other.
        if (fromId != null && fromId == toId) {
            addLabel(googleMap, fromId, style.bothPointStyle.icon)
        } else {
            fromId?.let { addLabel(googleMap, it, style.fromPointStyle.icon) }
            toId?.let { addLabel(googleMap, it, style.toPointStyle.icon) }
        }
    }

    private fun addLabel(googleMap: GoogleMap, zoneId: String, icon: com.google.android.gms.maps.model.BitmapDescriptor?) {
        try {
            val center = GeoHelper.toProviderLatLngBounds(GeoJsonUtil.boundingBoxOf(findFeature(zoneId))).center
            // addMarker can return null; only markers that were placed are tracked for removal.
            googleMap.addMarker(MarkerOptions().position(center).icon(icon))?.let { labels.add(it) }
        } catch (e: Exception) {
            // A zone without a polygon gets no label.
        }
    }

    override fun stopMapAnimation() {
        map?.stopAnimation()
    }

    override fun zoomIn() {
        map?.animateCamera(CameraUpdateFactory.zoomIn())
    }

    override fun zoomOut() {
        map?.animateCamera(CameraUpdateFactory.zoomOut())
    }

    override fun zoomToMapBounds(featureCollection: FeatureCollectionWithBoundingBox, padding: Int) {
        // A collection without bounds leaves the camera where it is. moveCamera jumps without
        // animation.
        val bounds = featureCollection.bounds ?: return
        map?.moveCamera(CameraUpdateFactory.newLatLngBounds(GeoHelper.toProviderLatLngBounds(bounds), padding))
    }

    /** Called only once a location permission is held. */
    @SuppressLint("MissingPermission")
    override fun zoomToUser() {
        val googleMap = map ?: return
        // Turns on the map's my-location layer before the camera moves.
        googleMap.isMyLocationEnabled = true
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Takes the newest last-known fix across all enabled providers. If none has one, the layer
        // stays on and the camera does not move.
        val location: Location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: return
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), USER_ZOOM))
    }

    override fun zoomToZoneSelection(from: Feature?, to: Feature?) {
        // With nothing selected, the camera stays. With one end selected, the bounds come from
        // that end alone.
        if (from == null && to == null) {
            return
        }
        val bounds = GeoHelper.toProviderLatLngBounds(GeoJsonUtil.boundingBoxOf(from, to))
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, resources.getDimensionPixelOffset(R.dimen.map_padding)))
    }

    companion object {
        /**
         * Zoom level used when centring on the user's location.
         */
        private const val USER_ZOOM = 14f
    }
}
