/*
 * Shows a ticket as a tappable entry with its category name and pictogram. The view stays
 * invisible from construction until the first bind. A tap opens QrActivity for the bound ticket
 * unless that ticket is owned by another device. Accessibility services are told the view is a
 * clickable, focusable button.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.RelativeLayout

import com.squareup.picasso.Picasso

import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.QrActivity
import no.syrorix.mobillett.databinding.TicketTypeViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.model.getPictogramLink
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketTypeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketTypeViewBinding::class.java)

    init {
        // In the layout editor preview the view stays visible so that it can be seen there.
        if (!isInEditMode) {
            visibility = View.INVISIBLE
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Reporting the Button class name makes screen readers announce this view as a button.
        info.className = Button::class.java.name
        info.isClickable = true
        info.isFocusable = true
    }


    fun bind(ticket: Ticket) {
        visibility = View.VISIBLE

        // The listener captures this ticket, and each bind replaces it. For a ticket owned by
        // another device, a tap does nothing.
        setOnClickListener {
            if (!ticket.isOwnedByOtherDevice) {
                QrActivity::class.intent(context)
                        .putArguments(QrActivity.Arguments(ticket))
                        .start()
            }
        }

        contentDescription = "${ticket.categoryName}. ${context.getString(R.string.click_to_show_qr)}"

        viewBinding.run {
            name.text = ticket.categoryName
            try {
                // The pictogram is loaded only for a non-null, non-empty url. Otherwise the badge
                // keeps its current image. The name is set before this point, so an exception here
                // leaves it shown.
                ticket.getPictogramLink().url?.run {
                    if (isNotEmpty()) {
                        Picasso.get().load(this).into(viewBinding.badge)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
