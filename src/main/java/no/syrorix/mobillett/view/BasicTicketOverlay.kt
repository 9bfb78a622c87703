/*
 * Base view for a full-size overlay on a ticket, showing an optional image, an optional message
 * and a button whose content comes from the subclass's abstract getters. bind reads those getters
 * for the given ticket and pushes the results into the inflated layout, so it must run again after
 * any change that should show. It does nothing while the overlay is not visible, so bind has to be
 * called again after the overlay is made visible.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.syrorix.mobillett.databinding.BasicTicketOverlayLayoutBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

abstract class BasicTicketOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding: BasicTicketOverlayLayoutBinding by CustomViewBindingDelegate(
        BasicTicketOverlayLayoutBinding::class.java
    )

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @DrawableRes
    abstract fun getImageResource(ticket: Ticket?): Int

    abstract fun getMessageText(ticket: Ticket?): String?
    abstract fun onButtonClick(ticket: Ticket?): Unit?
    abstract fun isButtonEnabled(ticket: Ticket?): Boolean

    @StringRes
    abstract fun getButtonText(): Int

    open fun bind(ticket: Ticket?) {
        if (visibility != View.VISIBLE) {
            return
        }

        @DrawableRes val imageResource: Int = getImageResource(ticket)
        val messageText: String? = getMessageText(ticket)
        with(viewBinding) {
            overlayImage.visibility =
                if (imageResource == 0) View.GONE else View.VISIBLE
            // A zero resource id means no image: the view is hidden and also given a transparent
            // drawable, so an earlier image does not remain.
            overlayImage.setImageResource(if (imageResource == 0) android.R.color.transparent else imageResource)
            overlayText.visibility = if (messageText != null) View.VISIBLE else View.GONE
            overlayText.text = messageText ?: ""
            overlayButton.setText(getButtonText())
            overlayButton.isEnabled = isButtonEnabled(ticket)
            // The listener captures this ticket, so a click acts on the ticket from the most
            // recent bind.
            overlayButton.setOnClickListener { onButtonClick(ticket) }

            overlayContent.isFocusable = true
            overlayContent.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // The overlay's description is the message, or null when there is no message.
            contentDescription = messageText
        }
    }
}
