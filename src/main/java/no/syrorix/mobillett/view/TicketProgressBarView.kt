/*
 * Shows how much validity a ticket has left as a countdown text plus a horizontal bar that shrinks
 * during the final 90 minutes. A caller passes a ticket to bind. Each bind and each measure pass
 * run updateViews, which hides the view when there is no ticket and otherwise runs updateLabels
 * and then updateProgress. updateLabels picks a days, hours or clock format from secondsLeft and
 * sets which status and countdown parts show for the ticket's status, while updateProgress sizes
 * the bar from the measured width. The ticket field is the only state these methods share.
 */
package no.syrorix.mobillett.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.LinearLayout

import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketProgressBarViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketProgressBarViewBinding::class.java)

    /**
     * Space kept free for the labels; the bar fills at most the measured width minus this.
     */
    private val labelWidth = resources.getDimensionPixelSize(R.dimen.progress_bar_label_width)
    /**
     * Floor for the bar width, so a nearly expired ticket still shows a visible sliver.
     */
    private val minWidth = resources.getDimensionPixelSize(R.dimen.candy_bar_min_width)

    /**
     * Set only through bind; null hides the whole view.
     */
    private var ticket: Ticket? = null

    init {
        // Starts hidden until a ticket is bound, except in the layout editor preview, where
        // isInEditMode is true.
        if (!isInEditMode) {
            visibility = View.INVISIBLE
        }

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        viewBinding.run {
            candyBar.run {
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Runs after super so measuredWidth is current when updateProgress turns progress into a
        // pixel width.
        updateViews()
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Accessibility services announce this view as a clickable button and read the
        // contentDescription set in updateLabels.
        info.className = "android.widget.Button"
        info.isClickable = true
        info.isFocusable = true
    }

    /**
     * Stores the ticket and redraws at once; passing null hides the view.
     */
    fun bind(ticket: Ticket?) {
        this.ticket = ticket
        updateViews()
    }

    @SuppressLint("SetTextI18n")
    private fun updateViews() {
        visibility = if (ticket == null) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        // While hidden, the labels and bar are left as they were, so a null ticket never reaches
        // the calls below.
        if (visibility != View.VISIBLE) {
            return
        }

        updateLabels()
        updateProgress()
    }

    @SuppressLint("SetTextI18n")
    private fun updateLabels() =
        viewBinding.apply {
            ticket?.run {
                // Above 36 hours it shows whole days, from 6 to 36 hours whole hours, and below
                // that a clock string; the chosen branch also returns the spoken text used in
                // contentDescription.
                val accessibilityTime: String = if (secondsLeft > DISPLAY_COUNTDOWN_AS_DAYS_THRESHOLD_IN_SECONDS) {
                    // Integer division floors, so 1 is added: 200000 s gives 200000 / 86400 = 2,
                    // shown as 3 days, and just over 36 hours (129601 s) shows 2.
                    val wholeDaysLeft = getWholeDaysLeft(secondsLeft) + 1
                    remainingTime.text = "$wholeDaysLeft"
                    remainderUnit.text = resources.getQuantityString(R.plurals.days_plurals, wholeDaysLeft, wholeDaysLeft)
                    remainingTime.text.toString() + " " + remainderUnit.text.toString() + " " + context.getString(R.string.left)
                } else if (secondsLeft > DISPLAY_COUNTDOWN_AS_HOURS_THRESHOLD_IN_SECONDS) {
                    // Also floored: 30000 s gives 30000 / 3600 = 8 hours.
                    val hoursLeft = getHoursLeft(secondsLeft)
                    remainingTime.text = "$hoursLeft"
                    remainderUnit.text = resources.getQuantityString(R.plurals.hours_plurals, hoursLeft, hoursLeft)
                    remainingTime.text.toString() + " " + remainderUnit.text.toString() + " " + context.getString(R.string.left)
                } else {
                    if (secondsLeft > 0) {
                        remainingTime.text = FormatTools.secondsToTimeString(secondsLeft)
                        remainderUnit.text = ""
                        FormatTools.secondsToTimeStringAccessibility(context, secondsLeft) + " " + context.getString(R.string.left)
                    } else {
                        // At zero or below, a fixed zero clock is shown and the spoken text says
                        // expired instead of giving the time.
                        remainingTime.text = "00:00:00"
                        remainderUnit.text = ""
                        context.getString(R.string.expired)
                    }
                }

                // For each status, chooses between a status label alone, with the countdown GONE,
                // and the countdown itself; every branch also sets contentDescription.
                when (status) {
                    Ticket.Status.INACTIVE -> {
                        statusLabel.visibility = View.VISIBLE
                        // An inactive ticket that can no longer be activated is shown as expired.
                        statusLabel.setText(if (canBeActivated()) R.string.not_activated else R.string.expired)
                        countdownWrapper.visibility = View.GONE
                        contentDescription = context.getString(if (canBeActivated()) R.string.not_activated else R.string.expired)
                        remainingTitleWrapper.visibility = View.INVISIBLE
                        remainingTime.visibility = View.INVISIBLE
                    }
                    Ticket.Status.PENDING -> {
                        statusLabel.visibility = View.VISIBLE
                        statusLabel.setText(R.string.please_wait)
                        countdownWrapper.visibility = View.GONE
                        contentDescription = context.getString(R.string.please_wait)
                        remainingTitleWrapper.visibility = View.INVISIBLE
                        remainingTime.visibility = View.INVISIBLE
                    }
                    Ticket.Status.OWNED_BY_OTHER_DEVICE -> {
                        // An activatable ticket looks like an inactive one; otherwise the
                        // countdown shows exactly as for COMPLETED.
                        if (canBeActivated()) {
                            statusLabel.visibility = View.VISIBLE
                            statusLabel.setText(R.string.not_activated)
                            countdownWrapper.visibility = View.GONE
                            contentDescription = context.getString(R.string.not_activated)
                            remainingTitleWrapper.visibility = View.INVISIBLE
                            remainingTime.visibility = View.INVISIBLE
                        } else {
                            // INVISIBLE rather than GONE keeps the label's space while time
                            // remains; at zero or below it reads expired and the time is hidden.
                            statusLabel.visibility = if (secondsLeft > 0) View.INVISIBLE else View.VISIBLE
                            statusLabel.text = if (secondsLeft > 0) "" else context.getString(R.string.expired)
                            countdownWrapper.visibility = View.VISIBLE
                            contentDescription = "$accessibilityTime. " + context.getString(R.string.click_to_show_control_code)
                            // The title row shows only in the days and hours formats, above 6
                            // hours, and is GONE in the clock format.
                            remainingTitleWrapper.visibility =
                                if (secondsLeft > DISPLAY_COUNTDOWN_AS_HOURS_THRESHOLD_IN_SECONDS) View.VISIBLE else View.GONE
                            remainingTime.visibility = if (secondsLeft <= 0) View.INVISIBLE else View.VISIBLE
                        }
                    }
                    Ticket.Status.COMPLETED -> {
                        statusLabel.visibility = if (secondsLeft > 0) View.INVISIBLE else View.VISIBLE
                        statusLabel.text = if (secondsLeft > 0) "" else context.getString(R.string.expired)
                        countdownWrapper.visibility = View.VISIBLE
                        contentDescription = "$accessibilityTime. " + context.getString(R.string.click_to_show_control_code)
                        remainingTitleWrapper.visibility =
                            if (secondsLeft > DISPLAY_COUNTDOWN_AS_HOURS_THRESHOLD_IN_SECONDS) View.VISIBLE else View.GONE
                        remainingTime.visibility = if (secondsLeft <= 0) View.INVISIBLE else View.VISIBLE
                    }
                    Ticket.Status.FAILED -> {
                        statusLabel.visibility = View.VISIBLE
                        statusLabel.setText(R.string.error)
                        countdownWrapper.visibility = View.GONE
                        contentDescription = context.getString(R.string.error)
                        remainingTitleWrapper.visibility = View.INVISIBLE
                        remainingTime.visibility = View.INVISIBLE
                    }
                    Ticket.Status.REFUNDED -> {
                        statusLabel.visibility = View.VISIBLE
                        statusLabel.setText(R.string.refunded_ticket_text)
                        countdownWrapper.visibility = View.GONE
                        contentDescription = context.getString(R.string.refunded_ticket_text)
                        remainingTitleWrapper.visibility = View.INVISIBLE
                        remainingTime.visibility = View.INVISIBLE
                    }

                }
            } ?: kotlin.run {
                // With no ticket, empties the texts and drops the spoken description.
                remainingTime.text = ""
                remainderUnit.text = ""
                statusLabel.text = ""
                contentDescription = null
            }
        }

    @SuppressLint("SetTextI18n")
    private fun updateProgress() {
        ticket?.run {
            // A Double local that shadows the ticket's Int secondsLeft, so the division below is
            // not integer division.
            val secondsLeft = secondsLeft.toDouble()
            // Above 90 minutes the bar is full. Within them, it is the share of the lesser of 5400
            // s and the ticket duration: 2700 s left on a 7200 s ticket gives 2700 / 5400 = 0.5,
            // and on a 3600 s ticket gives 2700 / 3600 = 0.75.
            val progress =
                if (secondsLeft <= CANDYBAR_SHORTENING_THRESHOLD_IN_SECONDS.toDouble()) {
                    (secondsLeft / CANDYBAR_SHORTENING_THRESHOLD_IN_SECONDS.coerceAtMost(durationInSeconds)).coerceIn(0.0, 1.0)
                } else {
                    1.0
                }

            viewBinding.run {
                // No bar is shown once the ticket has expired; return@run leaves only this block.
                if (secondsLeft <= 0) {
                    candyBar.visibility = View.GONE
                    return@run
                }

                // Casts to LinearLayout.LayoutParams, so the bar's parent must be a LinearLayout;
                // weight 0 makes the fixed width apply instead of a share of the free space.
                candyBar.layoutParams = (candyBar.layoutParams as LinearLayout.LayoutParams).apply {
                    // With measuredWidth 1000, labelWidth 200 and progress 0.5, the bar is 400 px,
                    // and never narrower than minWidth.
                    width = (progress * (measuredWidth - labelWidth)).coerceAtLeast(minWidth.toDouble()).toInt()
                    weight = 0.0f
                }
                candyBar.visibility = View.VISIBLE
            }
        }
    }

    private fun getHoursLeft(secondsLeft: Int): Int {
        return secondsLeft / (60 * 60)
    }

    private fun getWholeDaysLeft(secondsLeft: Int): Int {
        return secondsLeft / (60 * 60 * 24)
    }

    companion object {
        /**
         * 90 minutes: the window in which the bar starts to shrink.
         */
        private const val CANDYBAR_SHORTENING_THRESHOLD_IN_SECONDS: Int = 60 * 90
        const val DISPLAY_COUNTDOWN_AS_HOURS_THRESHOLD_IN_SECONDS: Int = 60 * 60 * 6 // 6 timer
        const val DISPLAY_COUNTDOWN_AS_DAYS_THRESHOLD_IN_SECONDS: Int = 60 * 60 * 36 // 1.5 dager
    }
}
