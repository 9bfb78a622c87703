/*
 * Renders one row of a single-choice ticket list and works as a Checkable whose checked state
 * lives only in the ticketSelect child. bind fills the name, price, disclaimer and availability,
 * and then enables or disables the row from isAvailableAtCurrentTime. The overridden setEnabled
 * passes that state on to the wrapper and the selector, and swaps the selector for the
 * blockSelection view.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout

import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketTypeSingleChoiceItemViewBinding
import no.syrorix.mobillett.model.TicketTypeSelection
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketTypeSingleChoiceItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), ViewWrapper.Binder<TicketTypeSelection>, Checkable {

    private val viewBinding by CustomViewBindingDelegate(TicketTypeSingleChoiceItemViewBinding::class.java)

    override fun bind(selection: TicketTypeSelection) {
        val ticketType = selection.ticketType
        viewBinding.run {
            ticketTypeName.text = ticketType.name
            ticketTypePrice.text = "kr ${FormatTools.monetary(ticketType.price)}"
            ticketTypePrice.contentDescription = FormatTools.monetaryAccessibility(context, ticketType.price)
            ticketTypeDisclaimer.text = ticketType.disclaimer
            // The disclaimer text is always assigned, but the view is hidden when it is null or
            // empty.
            ticketTypeDisclaimer.visibility = if (ticketType.disclaimer.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The availability line appears only when the ticket cannot be bought now. Its text is
            // still set in either case.
            availabilityTime.visibility = if (ticketType.isAvailableAtCurrentTime) View.GONE else View.VISIBLE
            availabilityTime.text = context.getString(R.string.availability_from_to, ticketType.availabilityString)
            // The qualified this targets the row rather than the binding, so the call runs the
            // setEnabled override below.
            this@TicketTypeSingleChoiceItemView.isEnabled = ticketType.isAvailableAtCurrentTime
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        with(viewBinding) {
            wrapper.isEnabled = enabled
            ticketSelect.isEnabled = enabled
            // INVISIBLE, rather than GONE, keeps the selector's space in the layout while
            // blockSelection is shown.
            ticketSelect.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
            blockSelection.visibility = if (enabled) View.GONE else View.VISIBLE
        }
    }

    /**
     * No separate flag is stored. isChecked reads the value back from ticketSelect, so the two
     * cannot disagree.
     */
    override fun setChecked(checked: Boolean) {
        viewBinding.ticketSelect.isChecked = checked
    }

    override fun isChecked(): Boolean = viewBinding.ticketSelect.isChecked

    override fun toggle() {
        // Toggling goes through the overridden isChecked getter and setter, so it flips
        // ticketSelect.
        isChecked = !isChecked
    }

}
