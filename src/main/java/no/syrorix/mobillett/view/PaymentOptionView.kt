/*
 * Renders one payment choice, given as a (channel, method) pair, as a row with a name, an optional
 * subtitle, an icon, a radio button and a progress bar. bind sets the name and its spoken form,
 * then calls setSubTitle and setIcon, and each of those branches on the channel type. The caller
 * sets selection and loading state through setChecked, setIsLoading and setIsDirectSelection.
 * setIsLoading reads the radio button's current checked state, so setChecked must come first for
 * the spinner to appear on the selected row.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.squareup.picasso.Picasso
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.PaymentOptionViewBinding
import no.syrorix.mobillett.interfaces.PaymentMethod
import no.syrorix.mobillett.model.PaymentChannel
import no.syrorix.mobillett.model.PaymentChannelType
import no.syrorix.mobillett.model.PaymentMethodAccount
import no.syrorix.mobillett.model.PaymentMethodGroupAccount
import no.syrorix.mobillett.model.iconLink
import no.syrorix.mobillett.model.PaymentMethodSms
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class PaymentOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), ViewWrapper.Binder<Pair<PaymentChannel, PaymentMethod>> {

    private val viewBinding: PaymentOptionViewBinding by CustomViewBindingDelegate(PaymentOptionViewBinding::class.java)

    override fun bind(data: Pair<PaymentChannel, PaymentMethod>) {
        viewBinding.run {
            val (paymentChannel, paymentMethod) = data
            paymentName.text = PaymentChannel.getPaymentChannelName(paymentChannel, paymentMethod)
            // The spoken label wraps the same channel name in the charge_x string, so screen
            // readers hear it as a charge rather than a bare name.
            paymentName.contentDescription = context.getString(R.string.charge_x, PaymentChannel.getPaymentChannelName(paymentChannel, paymentMethod))
            setSubTitle(paymentChannel, paymentMethod)
            setIcon(paymentChannel, paymentMethod)
        }
    }

    /**
     * Only ACCOUNT (balance) and SMS (maximum charge) get a subtitle; every other type yields null
     * and the line below hides the view.
     */
    private fun setSubTitle(paymentChannel: PaymentChannel, paymentMethod: PaymentMethod) = viewBinding.apply {
        // The casts assume the method subtype matches the channel type. A mismatched pair throws
        // ClassCastException, which the catch turns into null, so the subtitle is hidden.
        paymentInfo.text = try {
            when (paymentChannel.type) {
                PaymentChannelType.ACCOUNT -> context.getString(R.string.period_confirmation_saldo, FormatTools.monetary((paymentMethod as PaymentMethodAccount).balance))
                // maxAmount is widened to Double for FormatTools.monetary, and "kr " is prefixed
                // here rather than in the string resource.
                PaymentChannelType.SMS -> context.getString(R.string.max_charge_x, ("kr " + FormatTools.monetary((paymentMethod as PaymentMethodSms).maxAmount.toDouble())))
                PaymentChannelType.GROUP_ACCOUNT -> null
                PaymentChannelType.EXTERNAL_APP -> null
                PaymentChannelType.UNKNOWN -> null
                PaymentChannelType.CREDITCARD -> null
            }
        } catch (e: Exception) {
            null
        }
        // A failure here gives an empty string rather than null. Visibility is decided from the
        // text alone, not from this value.
        paymentInfo.contentDescription = try {
            when (paymentChannel.type) {
                PaymentChannelType.ACCOUNT -> context.getString(R.string.period_confirmation_saldo_accessibility, FormatTools.monetaryAccessibility(context, (paymentMethod as PaymentMethodAccount).balance))
                PaymentChannelType.SMS -> context.getString(R.string.max_charge_x_accessibility, FormatTools.monetaryAccessibility(context, (paymentMethod as PaymentMethodSms).maxAmount.toDouble()))
                PaymentChannelType.GROUP_ACCOUNT -> null
                PaymentChannelType.EXTERNAL_APP -> null
                PaymentChannelType.UNKNOWN -> null
                PaymentChannelType.CREDITCARD -> null
            }
        } catch (e: Exception) {
            ""
        }
        // TextUtils.isEmpty treats both null and "" as empty, so for GROUP_ACCOUNT, EXTERNAL_APP,
        // UNKNOWN and CREDITCARD the row collapses to the name.
        paymentInfo.visibility = if (TextUtils.isEmpty(paymentInfo.text)) View.GONE else View.VISIBLE
    }

    /**
     * Every type loads its icon from the channel's iconLink, except GROUP_ACCOUNT, which tries the
     * method's own link first.
     */
    private fun setIcon(paymentChannel: PaymentChannel, paymentMethod: PaymentMethod) = viewBinding.apply {
        try {
            when (paymentChannel.type) {
                PaymentChannelType.ACCOUNT -> Picasso.get().load(paymentChannel.iconLink.url).into(icon)
                PaymentChannelType.SMS -> Picasso.get().load(paymentChannel.iconLink.url).into(icon)
                // If the method is not a PaymentMethodGroupAccount, or reading its link throws,
                // the inner catch falls back to the channel's icon.
                PaymentChannelType.GROUP_ACCOUNT ->
                    try {
                        Picasso.get()
                                .load((paymentMethod as PaymentMethodGroupAccount).iconLink.url)
                                .into(icon)
                    } catch (e: Exception) {
                        Picasso.get().load(paymentChannel.iconLink.url).into(icon)
                    }
                PaymentChannelType.EXTERNAL_APP -> Picasso.get().load(paymentChannel.iconLink.url).into(icon)
                PaymentChannelType.UNKNOWN -> Picasso.get().load(paymentChannel.iconLink.url).into(icon)
                PaymentChannelType.CREDITCARD -> Picasso.get().load(paymentChannel.iconLink.url).into(icon)
            }
        } catch (e: Exception) {
            // Only exceptions thrown while starting a Picasso request land here, because Picasso
            // loads the image asynchronously. In that case a drawable tied to the channel type is
            // shown instead.
            icon.setImageResource(paymentChannel.type.iconResId)
        }
    }

    fun setChecked(checked: Boolean) = viewBinding.apply {
        radioButton.isChecked = checked
    }

    /**
     * While loading, only the checked row shows the spinner, and unchecked rows have their radio
     * button disabled. For example, with isLoading=true and checked=false, the spinner is
     * INVISIBLE and the button is disabled. With isLoading=false, every button is enabled again.
     */
    fun setIsLoading(isLoading: Boolean) = viewBinding.apply {
        progressBar.visibility = if (isLoading && radioButton.isChecked) View.VISIBLE else View.INVISIBLE
        radioButton.isEnabled = radioButton.isChecked || !isLoading
    }

    fun setIsDirectSelection(isDirectSelection: Boolean) = viewBinding.apply {
        // GONE rather than INVISIBLE, so the radio button's space is freed when the row is
        // selected directly.
        radioButton.visibility = if (isDirectSelection) View.GONE else View.VISIBLE
    }
}
