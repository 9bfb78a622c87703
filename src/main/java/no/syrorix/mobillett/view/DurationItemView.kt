/*
 * Shows one ticket duration as a radio button whose label starts with the quantity in bold,
 * followed by the duration label, and which carries its own accessibility text. The two-argument
 * bind also sets the checked state and hands back the binding.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.databinding.DurationItemViewBinding
import no.syrorix.mobillett.model.TicketTypeDuration
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class DurationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) , ViewWrapper.Binder<TicketTypeDuration> {

    private val viewBinding: DurationItemViewBinding by CustomViewBindingDelegate(
        DurationItemViewBinding::class.java
    )

    /**
     * Binds the duration and checked state, and returns the view binding
     */
    fun bind(duration: TicketTypeDuration, checked: Boolean): DurationItemViewBinding {
        viewBinding.apply {
            val button = radioButton
            button.text = buildSpannedString {
                // The trailing space keeps the bold quantity apart from the label, so a quantity
                // of 7 reads as a bold "7 " followed by the label text.
                bold { append("${duration.durationQuantity} ") }
                append(duration.getDurationLabel(button.context))
            }
            button.isChecked = checked
            button.contentDescription = duration.getAccessibilityString(button.context)
        }

        // Returning the binding lets the caller reach the radio button directly after binding.
        return viewBinding
    }

    override fun bind(duration: TicketTypeDuration) {
        // Do nothing, must use the bind(duration, checked) method instead
    }

}
