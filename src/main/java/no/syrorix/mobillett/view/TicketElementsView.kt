/*
 * Renders a ticket's or an order summary's price breakdown as a vertical list of rows, followed by
 * a sum row. Both bind methods do the same steps in order. They clear the wrapper, add one row per
 * element, then the fee rows, then the discount rows, and finally set the sum. Rebinding therefore
 * replaces the rows rather than appending to them. The view stays invisible until one of the bind
 * methods runs. Fee and discount rows from both sources go through addOrderElement.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketElementsViewBinding
import no.syrorix.mobillett.model.OrderSummaryResponse
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketElementsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketElementsViewBinding::class.java)

    init {
        // INVISIBLE, unlike GONE, keeps the view's layout space while it is still empty before
        // bind.
        this.visibility = View.INVISIBLE

        orientation = VERTICAL

        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Creates and binds a new TicketElementView on every call, so each bind builds all its rows
     * from scratch rather than reusing earlier ones.
     */
    private fun getTicketElementView(
            quantity: Int? = null,
            ticketTitle: String,
            cost: Double,
            isDiscount: Boolean = false,
            isFee: Boolean = false
    ) = TicketElementView(context).also { ticketElementView ->
        ticketElementView.bind(quantity, ticketTitle, cost, isDiscount, isFee)
    }

    fun bind(ticket: Ticket) {
        this.visibility = View.VISIBLE

        // Without this, rows from a previous ticket or summary would stay above the new ones.
        viewBinding.ticketElementsWrapper.removeAllViews()

        // Ticket elements are added directly rather than through addOrderElement. A null name
        // falls back to a resource string, the price becomes a Double, and these rows are never
        // flagged as discount or fee.
        for (element in ticket.elements) {
            viewBinding.ticketElementsWrapper.addView(
                    getTicketElementView(
                            if (element.isQuantityVisible) {
                                element.quantity
                            } else {
                                null
                            },
                            element.name ?: resources.getString(R.string.ticket_type_unknown),
                            element.price.toDouble()
                    )
            )
        }

        // On Ticket both lists are nullable, so a null list simply adds no rows. Fees always come
        // before discounts.
        ticket.fees?.forEach { fee ->
            addOrderElement(fee, isFee = true)
        }

        ticket.discounts?.forEach { discount ->
            addOrderElement(discount, isDiscount = true)
        }

        viewBinding.ticketSum.bind(title = context.getString(R.string.sum), sum = ticket.amount)
    }

    fun bindOrderSummary(selection: OrderSummaryResponse) {
        this.visibility = View.VISIBLE

        viewBinding.ticketElementsWrapper.removeAllViews()
        // Only elements with a positive quantity are shown
        val elements = mutableListOf<OrderSummaryResponse.TicketTypeElement>()
        // Example: elements with quantities 2, 0 and 1 give two rows, in their original order.
        selection.elements.forEach { element ->
            if (element.quantity > 0) {
                elements.add(element)
            }
        }
        elements.forEach {
            addOrderElement(it)
        }

        // Here fees and discounts are non-null lists, unlike on Ticket.
        selection.fees.forEach { fee ->
            addOrderElement(fee, isFee = true)
        }

        selection.discounts.forEach { discount ->
            addOrderElement(discount, isDiscount = true)
        }

        viewBinding.ticketSum.bind(title = context.getString(R.string.sum), sum = selection.amount)
    }

    /**
     * Both fee and discount rows reach getTicketElementView with isDiscount set to true, while its
     * isFee argument stays at its default. Only discounts have their amount negated.
     */
    private fun addOrderElement(element: OrderSummaryResponse.OrderElement, isDiscount: Boolean = false, isFee: Boolean = false) {
        viewBinding.ticketElementsWrapper.addView(
                getTicketElementView(
                        if (element is OrderSummaryResponse.TicketTypeElement) {
                            // Only ticket-type elements carry a quantity, so fee and discount rows
                            // get null.
                            element.quantity
                        } else {
                            null
                        },
                        element.name,
                        when (isDiscount) {
                            // Example: a discount of 20 is shown as -20, while a fee of 15 stays
                            // 15.
                            true -> element.amount * -1
                            else -> element.amount
                        },
                        isDiscount = isDiscount || isFee
                )
        )
    }
}
