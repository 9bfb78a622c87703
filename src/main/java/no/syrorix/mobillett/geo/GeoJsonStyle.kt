/*
 * Builds Google Maps GeoJSON point and polygon styles for zones marked as origin, destination,
 * both, or neither, using the colours and label bitmaps from GeoJsonStyleCommon. The property
 * initializers run after the superclass constructor, so the inherited colours, context and label
 * methods are already set up when they are used here. Point styles differ only by their label
 * icon, and polygon styles differ only by fill colour. The two apply methods copy the default
 * values onto a layer's own default style objects.
 */
package no.syrorix.mobillett.geo

import android.content.Context
import android.graphics.Bitmap

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPointStyle
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle

class GeoJsonStyle(context: Context) : GeoJsonStyleCommon(context) {
    /**
     * Left at the library's defaults, with no icon set here; applyDefaultPointStyle copies this
     * icon and visibility onto a layer.
     */
    private var defaultPointStyle = GeoJsonPointStyle()
    var bothPointStyle: GeoJsonPointStyle = setLabel(GeoJsonPointStyle(), getFromToLabel());
    var fromPointStyle: GeoJsonPointStyle = setLabel(GeoJsonPointStyle(), getFromLabel());
    var toPointStyle: GeoJsonPointStyle = setLabel(GeoJsonPointStyle(), getToLabel());
    var defaultPolygonStyle: GeoJsonPolygonStyle =
        initStyle(GeoJsonPolygonStyle(), defaultFillColor);
    var fromPolygonStyle: GeoJsonPolygonStyle = initStyle(GeoJsonPolygonStyle(), fromFillColor);
    var toPolygonStyle: GeoJsonPolygonStyle = initStyle(GeoJsonPolygonStyle(), toFillColor);
    var bothPolygonStyle: GeoJsonPolygonStyle = initStyle(GeoJsonPolygonStyle(), bothFillColor);

    /**
     * Changes the given style and returns that same object, so it can be used inline in the
     * property initializers above.
     */
    private fun initStyle(style: GeoJsonPolygonStyle, fillColor: Int): GeoJsonPolygonStyle {
        style.strokeColor = defaultStrokeColor
        style.strokeWidth = defaultStrokeWidth
        style.fillColor = fillColor
        return style
    }

    private fun setLabel(style: GeoJsonPointStyle, bitmap: Bitmap): GeoJsonPointStyle {
        style.icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        return style;
    }

    /**
     * Edits the layer's existing default polygon style in place rather than replacing it, copying
     * stroke width, fill and stroke colour.
     */
    fun applyDefaultPolygonStyle(origin: GeoJsonLayer) {
        val defaultPolygonStyle: GeoJsonPolygonStyle = origin.defaultPolygonStyle
        defaultPolygonStyle.setPolygonStrokeWidth(this.defaultPolygonStyle.strokeWidth)
        defaultPolygonStyle.fillColor = this.defaultPolygonStyle.fillColor
        defaultPolygonStyle.strokeColor = this.defaultPolygonStyle.strokeColor
    }

    fun applyDefaultPointStyle(layer: GeoJsonLayer) {
        val defaultPointStyle: GeoJsonPointStyle = layer.defaultPointStyle
        defaultPointStyle.icon = this.defaultPointStyle.icon
        defaultPointStyle.isVisible = this.defaultPointStyle.isVisible
    }

}
