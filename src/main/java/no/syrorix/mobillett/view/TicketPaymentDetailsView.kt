/*
 * Fills a ticket's payment details: VAT and VAT base, the payment channel, the purchase date and
 * time, the issuer's org number, and the operator logo. Most fields get both a visible text and a
 * separate contentDescription for screen readers, each built from its own formats and helpers. All
 * date and time formats use the default locale and the local time zone from Time. Picasso loads
 * the logo, and the image is cleared when the ticket has no logo link.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.squareup.picasso.Picasso
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketPaymentDetailsViewBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.model.getOperatorLogoLink
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.Time
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate
import java.text.DateFormat
import java.util.Locale

class TicketPaymentDetailsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TicketPaymentDetailsViewBinding::class.java)
    /**
     * These spoken formats are created once per view, while the visible formats are rebuilt on
     * each bind. A FULL date is longer and more spelled out than the SHORT one shown on screen.
     */
    private val dateFormatAccessibility = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault())
            .apply { timeZone = Time.getLocalTimeZone() }
    private val timeFormatAccessibility = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
            .apply { timeZone = Time.getLocalTimeZone() }

    init {
        orientation = VERTICAL
    }

    fun bind(ticket: Ticket) {
        // The visible formats read Locale.getDefault() on every bind. The accessibility fields
        // read it only once, at construction.
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                .apply { timeZone = Time.getLocalTimeZone() }
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                .apply { timeZone = Time.getLocalTimeZone() }

        // The visible text and the spoken description share the same VAT percentage but format the
        // amount differently, through monetary and monetaryAccessibility.
        viewBinding.tax.text = context.getString(
                R.string.print_vat,
                ticket.getVatPercentageFormatted(context),
                FormatTools.monetary(ticket.vatAmount)
        )
        viewBinding.tax.contentDescription = context.getString(
                R.string.print_vat_accessibility,
                ticket.getVatPercentageFormatted(context),
                FormatTools.monetaryAccessibility(context, ticket.vatAmount)
        )
        viewBinding.taxBase.text = context.getString(
                R.string.print_vat_base,
                FormatTools.monetary(ticket.vatBase)
        )
        viewBinding.taxBase.contentDescription = context.getString(
                R.string.print_vat_base_accessibility,
                FormatTools.monetaryAccessibility(context, ticket.vatBase)
        )
        viewBinding.paidWith.text = ticket.getPaymentChannelName(context)
        viewBinding.paymentDate.text = String.format(
                context.getString(R.string.purchased_at_date_x_and_time_y),
                dateFormat.format(ticket.purchaseTime),
                timeFormat.format(ticket.purchaseTime)
        )
        viewBinding.paymentDate.contentDescription = String.format(
                context.getString(R.string.purchased_at_date_x_and_time_y_accessibility),
                dateFormatAccessibility.format(ticket.purchaseTime),
                timeFormatAccessibility.format(ticket.purchaseTime)
        )
        viewBinding.operatorOrgNr.text = ticket.companyOrgNr
        // The org number is read out digit by digit. Example: "123 456" loses its space to become
        // "123456", and joinToString then gives "1 2 3 4 5 6".
        viewBinding.operatorOrgNr.contentDescription = context.getString(
                R.string.issued_by_x_org_y,
                ticket.companyName,
                ticket.companyOrgNr.replace(" ", "").toList().joinToString(" ")
        )

        // When the ticket has no logo link, the lookup throws NoSuchLinkException. Clearing the
        // drawable then stops a logo from a previous bind from staying visible.
        try {
            Picasso.get()
                    .load(
                            ticket.getOperatorLogoLink().url
                    )
                    .into(viewBinding.operatorLogo)
        } catch (e: NoSuchLinkException) {
            viewBinding.operatorLogo.setImageDrawable(null)
        }
    }
}
