/*
 * A list item for a ParkingOption that shows its title and HTML description, with an add-car
 * button that calls onAddCarClick on the listener. setListener returns the view for chaining.
 * Because the listener field is read only when the button is clicked, it can be set before or
 * after bind.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.databinding.ParkingOptionItemViewBinding
import no.syrorix.mobillett.interfaces.ParkingTicketClickListener
import no.syrorix.mobillett.model.ParkingOption
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate
import no.syrorix.mobillett.utility.ext.setHtml

class ParkingOptionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr),
    ViewWrapper.Binder<ParkingOption> {

    private val viewBinding by CustomViewBindingDelegate(ParkingOptionItemViewBinding::class.java)

    private var listener: ParkingTicketClickListener? = null

    override fun bind(option: ParkingOption) {
        viewBinding.title.text = option.title
        viewBinding.message.setHtml(option.description)

        // The click handler is replaced on each bind; with a null listener, clicks are ignored.
        viewBinding.addCarButton.setOnClickListener {
            this.listener?.onAddCarClick()
        }
    }

    /**
     * Passing null removes the listener.
     */
    fun setListener(listener: ParkingTicketClickListener?): ParkingOptionItemView {
        this.listener = listener
        return this
    }
}
