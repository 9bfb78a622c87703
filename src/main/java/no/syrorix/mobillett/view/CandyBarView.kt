/*
 * Draws a bar of diagonal stripes that scrolls sideways at a fixed pixel speed. When the view is
 * sized, a single stripe tile is drawn from its height and repeated into one wide bitmap. Each
 * onDraw shifts that bitmap left in proportion to the wall-clock time since the previous frame.
 * The frame loop is run() posting itself on the main looper. It starts once run is first called,
 * stops when the view is detached and is posted again on reattach.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import no.syrorix.mobillett.R
import kotlin.math.ceil

class CandyBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), Runnable {

    /**
     * Scroll speed in pixels per second, read from a dimension resource so it scales with screen
     * density.
     */
    private val pxPerSecond = this.context.resources.getDimensionPixelSize(R.dimen.dpPrSecond).toDouble()
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.ticket_progressbar)
        isAntiAlias = false
    }

    private val animationHandler: Handler
    private var backgroundRect = Rect()
    private var candyBarBitmap: Bitmap? = null
    private var candyBarWidth = 0
    private var xPosition = 0
    private var xPositionExact = 0.0
    private var animating = false
    private var lastTime = System.currentTimeMillis()
    private var timeNow: Long = 0
    private var diffMs: Double = 0.toDouble()

    init {
        animationHandler = Handler(Looper.getMainLooper())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmap.createBitmap rejects zero sizes, so no bitmap is built until the view has a real
        // size.
        if (w > 0 && h > 0) {
            candyBarBitmap = getCandyBarBitmap(getStripeBitmap(h), w, h)
        }
        backgroundRect.set(0, 0, w, h)
        invalidate()
    }

    private fun getStripeBitmap(barHeight: Int): Bitmap {
        // Bitmap ourselves some stripes!
        val width = barHeight * 2f // Stripe width.
        val stripeBitmap = Bitmap.createBitmap(width.toInt(), barHeight, Bitmap.Config.ARGB_8888)
        val stripePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.black)
            isAntiAlias = false
        }
        val bitmapCanvas = Canvas(stripeBitmap)
        bitmapCanvas.save()
        // Rotating about the tile's centre slants the band drawn next into a diagonal stripe.
        bitmapCanvas.rotate(-45f, (stripeBitmap.width / 2).toFloat(), (stripeBitmap.height / 2).toFloat())
        bitmapCanvas.drawRect(0f, (stripeBitmap.height * 3 / 4).toFloat(), stripeBitmap.width.toFloat(), (stripeBitmap.height / 4).toFloat(), stripePaint)
        bitmapCanvas.restore()

        return stripeBitmap
    }

    private fun getCandyBarBitmap(stripeBitmap: Bitmap, width: Int, barHeight: Int): Bitmap {

        // Example: a width of 300 and a tile of 40 give 7 here, so candyBarWidth becomes 40 × 8 =
        // 320, always wider than the view.
        val nrOfStripesToJustFillTheSurface = ceil((width / stripeBitmap.width).toDouble()).toInt()
        candyBarWidth = stripeBitmap.width * (nrOfStripesToJustFillTheSurface + 1) // add 1 to make sure that panning can be done with margin
        // Twice candyBarWidth wide, so at any offset in (−candyBarWidth, 0] the bitmap still
        // covers the whole view, e.g. at −319 it reaches 321 px.
        val candyBarBitmap = Bitmap.createBitmap(candyBarWidth * 2, barHeight, Bitmap.Config.ARGB_8888)
        val bitmapCanvas = Canvas(candyBarBitmap)

        // The progress colour fills the base and stripe tiles are laid over it one tile width
        // apart.
        bitmapCanvas.drawRect(0f, 0f, (candyBarWidth * 2).toFloat(), barHeight.toFloat(), paint) // base
        for (i in 0 until candyBarWidth * 2 step stripeBitmap.width) {
            bitmapCanvas.drawBitmap(stripeBitmap, i.toFloat(), 0f, paint)
        }

        return candyBarBitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pixelsPassedInTime: Double
        timeNow = System.currentTimeMillis()
        // Movement uses elapsed time, not frame count, so the speed stays the same if frames are
        // delayed.
        diffMs = (timeNow - lastTime).toDouble()
        pixelsPassedInTime = pxPerSecond * diffMs / 1000.0
        // Keeps xPosition in (−candyBarWidth, 0]. candyBarWidth is a whole number of tiles, so
        // wrapping is seamless. Before sizing, candyBarWidth is 0 and the position stays 0.
        xPositionExact = if (candyBarWidth > 0) (xPositionExact - pixelsPassedInTime) % candyBarWidth else 0.0
        xPosition = xPositionExact.toInt()
        val x = xPosition
        candyBarBitmap?.let {
            canvas.drawBitmap(it, x.toFloat(), 0f, paint)
        }
        lastTime = timeNow
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-posts only if run has already started the loop; removing first keeps two loops from
        // running after repeated attaches.
        if (animating) {
            animationHandler.removeCallbacks(this)
            animationHandler.post(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the loop so no redraws are scheduled for a detached view.
        animationHandler.removeCallbacks(this)
        super.onDetachedFromWindow()
    }

    override fun run() {
        animating = true
        // When detached, returns without re-posting, which ends the loop until onAttachedToWindow
        // posts it again.
        if (!isAttachedToWindow) return
        invalidate()
        animationHandler.postDelayed(this, 33)
    }
}
