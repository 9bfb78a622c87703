/*
 * Shows when a ticket expires. The visible text uses a short date and time, and a separate spoken
 * description uses the full date plus a short time. All three formatters are built once per view
 * from the default locale and Time.getLocalTimeZone(), so changes to either after construction are
 * not picked up.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import java.text.DateFormat
import java.util.Locale

import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketValidityViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.Time
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketValidityView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketValidityViewBinding::class.java)
    /**
     * The SHORT date and SHORT time style is used for the visible text only.
     */
    private val dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).apply {
        timeZone = Time.getLocalTimeZone()
    }

    /**
     * The FULL date style, paired with the short time below, is used only for the content
     * description.
     */
    private val dateFormatAccessibility = DateFormat.getDateInstance(
            DateFormat.FULL,
            Locale.getDefault()
    ).apply {
        timeZone = Time.getLocalTimeZone()
    }

    private val timeFormatAccessibility = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).apply {
        timeZone = Time.getLocalTimeZone()
    }

    init {
        // Access the binding once so it is set up at construction
        viewBinding.root
    }

    fun bind(ticket: Ticket) {
        // With a null validTo the text is empty. Otherwise the expiry string template receives one
        // formatted date-time argument.
        viewBinding.root.text =
                ticket.validTo?.let {
                    String.format(resources.getString(R.string.ticket_expires_period), dateTimeFormat.format(it))
                } ?: ""

        // The accessibility template receives two arguments, date first and time second, so its
        // placeholders must follow that order.
        contentDescription =
                ticket.validTo?.let {
                    String.format(
                            resources.getString(R.string.ticket_expires_period_accessibility),
                            dateFormatAccessibility.format(it),
                            timeFormatAccessibility.format(it)
                    )
                } ?: ""
    }
}
