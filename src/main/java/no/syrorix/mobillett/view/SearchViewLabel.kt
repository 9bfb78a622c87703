/*
 * A radio button styled in code as a padded, centred, bold condensed, all-caps 16sp label. While
 * it is checked, it pulses its alpha between its resting value and 0.8; when unchecked, the
 * animation stops and full opacity is restored.
 */
package no.syrorix.mobillett.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.android.material.radiobutton.MaterialRadioButton
import no.syrorix.mobillett.R

class SearchViewLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MaterialRadioButton(context, attrs, defStyle) {

    /**
     * Assigned in init. It can still be null in setChecked if the superclass constructor calls
     * setChecked before init has run, hence the ?. calls.
     */
    private var pulse: ObjectAnimator? = null

    init {
        // With a single value given, the animation runs from the current alpha to 0.8 over 500 ms,
        // then reverses, and repeats indefinitely.
        pulse = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(
                "alpha", 0.8f
            )
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 500
        }
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        isAllCaps = true
        val padding = resources.getDimensionPixelSize(R.dimen.search_label_padding)
        setPadding(padding, padding, padding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD))
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        if (isChecked) {
            pulse?.start()
        } else {
            // Cancelling leaves alpha wherever the animation stopped, so it is reset to fully
            // opaque.
            pulse?.cancel()
            alpha = 1f
        }
    }
}
