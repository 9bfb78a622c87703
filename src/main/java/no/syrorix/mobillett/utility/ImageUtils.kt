/*
 * Makes bitmaps for display from a drawable, by scaling a bitmap, or from a string resource; each
 * method stands alone and returns a new bitmap, except when the drawable already holds one.
 */
package no.syrorix.mobillett.utility

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

object ImageUtils {

    @JvmStatic
    fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
        // Returns the drawable's own bitmap, not a copy, so the two share pixels.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // each side is at least 1 px.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Scales by a whole factor without filtering, so that a QR code stays sharp. A factor below 1
     * keeps the size.
     */
    @JvmStatic
    fun getScaledBitmap(bitmap: Bitmap, factor: Int): Bitmap {
        val scale = factor.coerceAtLeast(1)
        // A 25x25 code with factor 8 becomes 200x200; false means nearest-neighbour scaling, with
        // no blurred edges.
        return Bitmap.createScaledBitmap(bitmap, bitmap.width * scale, bitmap.height * scale, false)
    }

    /** A label: the text in [textColor] on a box of [background], as the map marks a zone. */
    @JvmStatic
    fun drawTextToBitmap(context: Context, @StringRes text: Int, @ColorRes background: Int, @ColorRes textColor: Int): Bitmap {
        val label = context.getString(text)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, textColor)
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
        }
        val bounds = Rect()
        paint.getTextBounds(label, 0, label.length, bounds)
        // At 14sp and density 2 the text is 28 px, so the box has 14 px on every side.
        val padding = (paint.textSize / 2).toInt()
        val bitmap = Bitmap.createBitmap(
            bounds.width() + 2 * padding,
            bounds.height() + 2 * padding,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(ContextCompat.getColor(context, background))
        // Bounds are measured from the baseline and bounds.top is negative, so padding -
        // bounds.top puts the top of the glyphs exactly padding below the edge.
        canvas.drawText(label, (padding - bounds.left).toFloat(), (padding - bounds.top).toFloat(), paint)
        return bitmap
    }
}
