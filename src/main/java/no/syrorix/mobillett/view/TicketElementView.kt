/*
 * Lays out one ticket line horizontally as a quantity, a title and a monetary amount, with a
 * spoken description for accessibility. The init block fixes the orientation, full-size layout
 * params and vertical padding. bind fills the child views and can be called again to rebind.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketElementViewBinding
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate
import no.syrorix.mobillett.utility.ext.toMonetary

class TicketElementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val viewBinding by CustomViewBindingDelegate(TicketElementViewBinding::class.java)

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.ticket_element_padding)
        this.setPadding(0, verticalPadding, 0, verticalPadding)
    }

    fun bind(
        quantity: Int? = null,
        title: String,
        sum: Double,
        isDiscount: Boolean? = false,
        isFee: Boolean? = false
    ) {
        viewBinding.apply {
            // A null quantity gives empty text.
            ticketElementQuantity.text = quantity?.toString() ?: ""
            // The quantity column stays visible, though empty, for discounts and fees; it is GONE
            // only for a plain element without a quantity. A null isDiscount or isFee counts as
            // false.
            ticketElementQuantity.visibility =
                if (quantity != null || isDiscount == true || isFee == true) VISIBLE else GONE
            ticketElementTitle.text = title
            // Discounts and fees are shown in italics, regular elements in bold
            val style: Int = if (isDiscount == true || isFee == true) Typeface.ITALIC else Typeface.BOLD
            // Passing the current typeface keeps its family and changes only the style; the amount
            // gets the same style below.
            ticketElementTitle.setTypeface(ticketElementTitle.typeface, style)
            ticketElementAmount.text = sum.toMonetary()
            ticketElementAmount.setTypeface(ticketElementAmount.typeface, style)
            // For example, quantity 2 and title Adult give "2 Adult,  " followed by FormatTools'
            // spoken form of the sum. Without a quantity the leading number is dropped.
            root.contentDescription = (if (quantity != null) "$quantity " else "") +
                    "$title,  " + FormatTools.monetaryAccessibility(context, sum)
        }
    }
}
