/*
 * Shows a ticket's countdown in a circle only while it runs: after the ticket's start and before
 * start plus the countdown's duration. When running, it fills the timer text and description and
 * sets one content description for screen readers. Outside that span it clears all texts and is
 * gone, and it is also gone when there is no ticket or countdown.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.CountdownViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding: CountdownViewBinding by CustomViewBindingDelegate(CountdownViewBinding::class.java)

    init {
        setBackgroundResource(R.drawable.countdown_circle_background)
        clipChildren = true
        setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.countdown_bottom_padding))
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Focusable and important for accessibility so a screen reader treats the view as one
        // item, read from the contentDescription set in bind.
        isFocusable = true

        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun bind(ticket: Ticket?) {

        ticket?.countDown?.let { countDown ->
            val visible: Boolean
            val secondsToStart = ticket.secondsLeftToStart
            // Example: a ticket that started 30 seconds ago (secondsLeftToStart −30) with a 120
            // second countdown gives 90 seconds to end, so the view shows 90 seconds.
            val secondsToEnd = secondsToStart + countDown.durationInSeconds
            visible = secondsToStart <= 0 && secondsToEnd > 0

            // The isVisible setter uses GONE for false, so a hidden countdown takes no space.
            isVisible = visible
            if (visible) {
                with(viewBinding) {
                    preText.setText(R.string.active_in)
                    countDownTimer.text = FormatTools.getCountdownString(context, secondsToEnd)
                    timeToStartText.text = countDown.description
                    // The spoken text joins the prefix, the remaining time in an accessibility
                    // wording and the countdown description.
                    contentDescription = preText.text.toString() + ":  " + FormatTools.secondsToTimeStringAccessibility(context, secondsToEnd) + "." + countDown.description
                 }
            } else {
                viewBinding.apply {
                    preText.text = null
                    countDownTimer.text = null
                    timeToStartText.text = null
                    contentDescription = null
                }
            }
        } ?: run {
            // A null ticket or a ticket without a countdown hides the view.
            isGone = true
        }
    }
}
