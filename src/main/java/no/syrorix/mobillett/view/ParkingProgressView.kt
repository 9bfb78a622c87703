/*
 * Draws a round-capped arc gauge: a light grey 220° track with an accent-coloured arc over it
 * whose sweep is proportional to progress in 0..1. init sets both paints with a density-scaled
 * stroke and starts at 0.8 progress. onMeasure fixes square arc bounds from the width, and onDraw
 * paints the track first and then the progress.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import no.syrorix.mobillett.R

class ParkingProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    companion object {
        /**
         * With startAngle 160 the sweep ends at 20°, and its midpoint 160+110=270° is the top in
         * Canvas angles, which run clockwise from three o'clock.
         */
        private const val ARC_SWEEP = 220f
        private const val STROKE_WIDTH = 10f
    }

    private val progressPaint = Paint()
    private val trackPaint = Paint()

    private var rectF = RectF()
    // The arc is symmetric around the top of the view
    private val startAngle = 160f
    /**
     * Half the stroke width, recomputed in init, so the stroke stays inside the view's edges.
     */
    private var mStrokeInset = 2.5f

    private var progress: Double = 0.0

    fun setProgress(progress: Double) {
        // Out-of-range values are clamped: 1.4 becomes 1.0 and -0.2 becomes 0.0.
        this.progress = progress.coerceAtLeast(0.0).coerceAtMost(1.0)
        invalidate()
    }

    init {
        // 10 dp in pixels; for example, at density 3 this is 30 px, which gives an inset of 15.
        val strokeWidth = STROKE_WIDTH * (context.resources.displayMetrics.density)

        progressPaint.apply {
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.color_accent)
            this.strokeWidth = strokeWidth
        }
        trackPaint.apply {
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = Color.parseColor("#eeeeee")
            this.strokeWidth = strokeWidth
        }

        mStrokeInset = strokeWidth / 2

        // A new view therefore shows 0.8 × 220 = 176° of progress until setProgress is called.
        setProgress(0.8)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is taken from the width alone. For a width of 500, the bounds are a 500-wide
        // square and the measured height is 400. That height still holds the arc ends, which reach
        // only about 0.67 of the width at 20° and 160°.
        val parentWidth = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

        rectF.set(mStrokeInset, mStrokeInset, parentWidth - mStrokeInset, parentWidth - mStrokeInset)
        setMeasuredDimension(parentWidth, (parentWidth * 0.8f).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(rectF, startAngle, ARC_SWEEP, false, trackPaint)
        // The sweep is 220 × progress; for example, 0.5 gives 110°. Drawing after the track keeps
        // the progress arc on top.
        canvas.drawArc(rectF, startAngle, (ARC_SWEEP * progress).toFloat(), false, progressPaint)
    }
}
