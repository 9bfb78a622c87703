/*
 * Renders a saved credit card as a full-width list row. bind shows an overlay when the card is
 * expired, fills in the nickname, the expiry and a masked number in groups of four, and loads the
 * card logo with Picasso. It also builds a spoken description from the name or number plus the
 * expiry month and year.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.squareup.picasso.Picasso
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.CreditCardPaymentItemViewBinding
import no.syrorix.mobillett.model.PaymentMethodCreditCard
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Represents a list item for a saved credit card
 */
class CreditCardPaymentItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    ViewWrapper.Binder<PaymentMethodCreditCard> {

    private val viewBinding: CreditCardPaymentItemViewBinding by CustomViewBindingDelegate(
        CreditCardPaymentItemViewBinding::class.java
    )

    /**
     * Format the expiration date on a card for accessibility purposes, for example:
     * Utløpsdato January 2020.
     */
    private val dateFormatAccessibility = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    init {
        // Rows fill the list's width and take only the height their content needs.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(card: PaymentMethodCreditCard) {
        viewBinding.apply {
            overlayText.visibility = if (card.isExpired) View.VISIBLE else View.GONE
            nick.text = card.name
            expiry.text = card.expiryString
            // Spaces are dropped and the left side is padded with asterisks to 16 characters
            // before regrouping, so "**** 1234" becomes "************1234" and then "**** ****
            // **** 1234".
            mask.text = card.mask.replace(" ", "").padStart(16, '*').chunked(4)
                .joinToString(separator = " ")
            try {
                Picasso.get()
                    .load(card.iconLink.url)
                    .into(logo)
            } catch (ex: NoSuchLinkException) {
                // Without a link the logo is cleared, so the row shows no image rather than
                // whatever it last displayed.
                logo.setImageDrawable(null)
            }
            // An empty or missing nickname falls back to the mask with its asterisks stripped out.
            contentDescription = context.getString(
                R.string.credit_card,
                card.name?.takeIf { it.isNotEmpty() } ?: card.mask.replace("*", ""),
                dateFormatAccessibility.format(card.expiryDate)
            )
        }
    }
}
