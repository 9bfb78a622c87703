/*
 * Tints a blur overlay and hides the content behind it from accessibility as a bottom sheet moves.
 * BottomSheetBehavior calls onStateChanged when the sheet settles and onSlide while it is dragged.
 * The overlay shows in every state except collapsed, and each slide offset sets its tint and is
 * passed on to the slider.
 */
package no.syrorix.mobillett.watcher

import android.graphics.Color
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import no.syrorix.mobillett.interfaces.SlidingView

class BlurringBottomSheetCallback(
    private val blurRoot: View,
    private val blurView: View,
    private val slider: SlidingView
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        blurView.visibility = if (newState == BottomSheetBehavior.STATE_COLLAPSED) View.GONE else View.VISIBLE
        // Content behind the sheet is hidden from accessibility while the sheet is not collapsed
        blurRoot.importantForAccessibility = if (newState != BottomSheetBehavior.STATE_COLLAPSED)
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Alpha grows linearly up to about 70% opacity: offset 1.0 gives 178, offset 0.5 gives 89
        // and offset 0 gives a fully transparent overlay.
        blurView.setBackgroundColor(Color.argb((255 * slideOffset * 0.7).toInt(), 0, 0, 0))
        slider.setSlideOffset(slideOffset)
    }
}
