/*
 * Supplies the colours, stroke width and label bitmaps used to style map zones. Resource colours
 * and the stroke width are read once, from the constructor's context, when the object is built.
 * Each fill colour keeps the red, green and blue of a base colour and adds a fixed alpha. The
 * context is kept so that the label methods can draw bitmaps later.
 */
package no.syrorix.mobillett.geo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import androidx.core.content.ContextCompat

import no.syrorix.mobillett.R
import no.syrorix.mobillett.utility.ImageUtils

open class GeoJsonStyleCommon(context: Context) {
    var context: Context;
    private var defaultColor = Color.parseColor("#000000");
    private var fromColor =
        ContextCompat.getColor(context, R.color.zone_from_color);
    private var toColor = ContextCompat.getColor(context, R.color.zone_to_color);
    var defaultStrokeColor = Color.parseColor("#000000");
    /**
     * The dimension is rounded to whole pixels before it is turned into a float.
     */
    var defaultStrokeWidth =
        context.getResources().getDimensionPixelOffset(R.dimen.map_polygon_stroke_width).toFloat();
    /**
     * An alpha of 30 out of 255 gives black at about 12% opacity.
     */
    var defaultFillColor = Color.argb(
        30,
        Color.red(defaultColor),
        Color.green(defaultColor),
        Color.blue(defaultColor)
    );
    /**
     * An alpha of 100 gives about 39% opacity.
     */
    var fromFillColor = Color.argb(
        100,
        Color.red(fromColor),
        Color.green(fromColor),
        Color.blue(fromColor)
    );
    var toFillColor = Color.argb(
        100,
        Color.red(toColor),
        Color.green(toColor),
        Color.blue(toColor)
    );
    /**
     * Uses the destination colour's RGB at alpha 200, about 78% opacity, so it is a stronger
     * version of toFillColor.
     */
    var bothFillColor = Color.argb(
        200,
        Color.red(toColor),
        Color.green(toColor),
        Color.blue(toColor)
    );

    /**
     * This runs after the property initializers above it. The label methods read this.context, and
     * a subclass only calls them after this constructor has finished.
     */
    init {
        this.context = context;
    }

    /**
     * Draws a new bitmap on every call, passing the origin colour and its selected-text colour.
     */
    fun getFromToLabel(): Bitmap {
        return ImageUtils.drawTextToBitmap(
            this.context,
            R.string.box_from_to,
            R.color.zone_from_color,
            R.color.zone_from_selected_text_color
        );
    }

    fun getFromLabel(): Bitmap {
        return ImageUtils.drawTextToBitmap(
            this.context,
            R.string.box_from,
            R.color.zone_from_color,
            R.color.zone_from_selected_text_color
        );
    }

    fun getToLabel(): Bitmap {
        return ImageUtils.drawTextToBitmap(
            this.context,
            R.string.box_to,
            R.color.zone_to_color,
            R.color.zone_to_selected_text_color
        );
    }
}
