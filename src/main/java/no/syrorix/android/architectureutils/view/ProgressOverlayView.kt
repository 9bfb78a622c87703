/*
 * A progress overlay that inflates its layout during construction and starts hidden. show and hide
 * fade it in and out through AnimationUtility.
 */
package no.syrorix.android.architectureutils.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.view.isVisible

import no.syrorix.android.architectureutils.R
import no.syrorix.android.architectureutils.databinding.ProgressOverlayBinding
import no.syrorix.android.architectureutils.util.AnimationUtility

class ProgressOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewBinding: ProgressOverlayBinding by viewBinding()

    init {
        // Inflates the overlay layout into this view
        viewBinding
        contentDescription = context.getString(R.string.please_wait)
        // In the layout editor it stays visible at half opacity so previews show it. At runtime it
        // starts hidden, and being clickable it consumes touches meant for views beneath it.
        if (isInEditMode) {
            alpha = .5f
        } else {
            isVisible = false
            isClickable = true
        }
    }

    fun hide() {
        AnimationUtility.fadeOut(this)
    }

    fun show() {
        AnimationUtility.fadeIn(this)
    }
}
