/*
 * Renders one row of a multi-choice ticket list. bind copies a TicketTypeSelection's icon, count,
 * name, price and optional info text into the bound child views, and dims the count and the remove
 * button when the count is zero. bind installs a lambda on the remove button that calls
 * onRemoveButtonClickListener, so callers can set or replace that listener at any time without
 * binding again.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso

import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketTypeMultiChoiceItemViewBinding
import no.syrorix.mobillett.model.TicketTypeSelection
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketTypeMultiChoiceItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), ViewWrapper.Binder<TicketTypeSelection> {

    private val viewBinding by CustomViewBindingDelegate(TicketTypeMultiChoiceItemViewBinding::class.java)
    /**
     * Both colors are resolved once at construction. Each bind then switches the count text and
     * the remove-button tint between them.
     */
    private val whiteColor = ContextCompat.getColor(context, R.color.white)
    private val grayColor = ContextCompat.getColor(context, R.color.ticket_type_count_low)
    var onRemoveButtonClickListener: (() -> Unit)? = null

    override fun bind(selection: TicketTypeSelection) = with(viewBinding) {
        // The int overload of focusable needs API 26, which is why this block is guarded. On those
        // versions the item and remove-button backgrounds are set on this view, and the binding
        // root's own background and foreground are cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusable = View.FOCUSABLE
            setBackgroundResource(R.drawable.automat_ticket_type_item_background)
            removeButton.setBackgroundResource(R.drawable.automat_ticket_item_remove_background)

            root.background = null
            root.foreground = null
        }

        // Any exception from starting the icon load is swallowed. The image is cleared and the
        // rest of the row is still bound.
        try {
            Picasso.get().load(selection.ticketType.iconLink.url).into(tickettypeImage)
        } catch (e: Exception) {
            // Cancelling stops any request from an earlier bind, so it cannot fill the image after
            // it has been cleared.
            Picasso.get().cancelRequest(tickettypeImage)
            tickettypeImage.setImageDrawable(null)
        }

        amount.text = "${selection.amount}"
        // An amount of 0 shows "0" in gray, and any positive amount is shown in white.
        amount.setTextColor(if (selection.amount > 0) whiteColor else grayColor)
        tickettypeText.text = selection.ticketType.name
        tickettypePrice.text = "kr ${FormatTools.monetary(selection.ticketType.price)}"
        tickettypePrice.contentDescription = context.getString(R.string.at) + " " + FormatTools.monetaryAccessibility(context, selection.ticketType.price)
        // At zero the button is disabled and hidden from accessibility services, so no decrease
        // click is delivered from this row.
        removeButton.isEnabled = selection.amount > 0
        removeButton.setColorFilter(if (selection.amount > 0) whiteColor else grayColor)
        removeButton.importantForAccessibility = if (selection.amount > 0) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // The lambda reads the listener property when it is clicked, not when it is bound.
        removeButton.setOnClickListener {
            onRemoveButtonClickListener?.invoke()
        }
        removeButton.contentDescription = context.getString(R.string.decrease_tickets) + " " + selection.ticketType.name

        // A null info becomes empty. Empty info hides the info view and keeps the price white;
        // otherwise the price uses the info text color.
        val ticketInfo = selection.ticketType.ticketTypeInfo ?: ""

        ticketTypeInfo.text = ticketInfo
        ticketTypeInfo.contentDescription = selection.ticketType.ticketTypeInfoVoiceOver
        ticketTypeInfo.visibility = if (ticketInfo.isEmpty()) View.GONE else View.VISIBLE
        val color = if (ticketInfo.isEmpty()) R.color.white else R.color.ticket_type_info_text_color
        tickettypePrice.setTextColor(ContextCompat.getColor(context, color))

        requestFocus()
        // Unit makes the with block, and therefore bind's expression body, return Unit.
        Unit
    }
}
