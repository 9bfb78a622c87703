/*
 * Draws a solid strip whose top or bottom edge is cut by a row of transparent half-circles.
 * Drawing goes through a private bitmap sized to the view. onDraw recreates the bitmap when the
 * size changes, repaints the background, punches holes with a CLEAR-mode paint and then copies the
 * result onto the real canvas. Orientation and background colour come from XML attributes that are
 * read once in init.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import no.syrorix.mobillett.R

class TearLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var dotCount = 0
    private var dotDistance = 0f
    /**
     * A value of 1 puts the holes on the bottom edge; any other value puts them on the top edge.
     */
    private var orientation = 0
    private var width = 0
    private val dotPaint = Paint()
    private val backgroundPaint = Paint()
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private val radius: Int

    init {
        dotPaint.isAntiAlias = true

        dotPaint.color = ContextCompat.getColor(context, android.R.color.transparent)
        // CLEAR mode erases pixels in the offscreen bitmap, so the paint's colour never appears.
        dotPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        backgroundPaint.color = ContextCompat.getColor(context, R.color.white)

        radius = resources.getDimensionPixelSize(R.dimen.tear_radius)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TearLine, defStyleAttr, 0)

            try {
                orientation =
                    typedArray.getInt(R.styleable.TearLine_tearOrientation, 0)
                backgroundPaint.color =
                    typedArray.getColor(R.styleable.TearLine_tearBackgroundColor, Color.WHITE)
            } finally {
                typedArray.recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val width = canvas.width
        val height = canvas.height

        // The bitmap is rebuilt only when the width or height changed or no bitmap exists yet.
        // Zero sizes are skipped because Bitmap.createBitmap rejects them.
        if ((width != this.width || height != bitmap?.height || bitmap == null) && width != 0 && height != 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            this.canvas = Canvas(bitmap!!)

            this.width = width
            // Dots are spaced about three radii apart. For example, a width of 300 with radius 10
            // gives 10 dots and a distance of 30.
            dotCount = width / (radius * 3)
            dotDistance = width.toFloat() / dotCount
        }

        this.canvas?.apply {
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY)
            drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)

            // The inclusive range draws dotCount + 1 circles, so the last one is centred on the
            // right edge: i = dotCount gives x = width.
            for (i in 0..dotCount) {
                // Orientation 1 cuts the dots along the bottom edge, otherwise along the top edge
                if (orientation == 1) {
                    drawCircle(
                        i * dotDistance, height.toFloat(), radius.toFloat(), dotPaint
                    )
                } else {
                    drawCircle(
                        i * dotDistance, 0f, radius.toFloat(), dotPaint
                    )
                }
            }
        }

        bitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidate()
    }
}
