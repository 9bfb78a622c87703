/*
 * Custom buy button showing the purchase total, optional discount and purchase-account lines, and
 * a progress bar, and presented to accessibility services as a clickable Button. bind fills the
 * texts, sets the visibility of each line and builds a spoken description. setEnabled passes the
 * enabled state on to the child views. The description depends on isEnabled at the time bind runs,
 * so after setEnabled changes it, the description stays the same until bind runs again.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.core.view.isVisible
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.AutomatBuyButtonBinding
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class BuyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    private val viewBinding: AutomatBuyButtonBinding by CustomViewBindingDelegate(
        AutomatBuyButtonBinding::class.java
    )

    init {
        // Starts with a zero total and a logged-out state, then becomes disabled.
        bind(0.0, false, null, null, null)
        isEnabled = false
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Reporting the Button class makes accessibility services announce this FrameLayout as a
        // button.
        info.className = "android.widget.Button"
        info.isClickable = true
        info.isFocusable = true
    }

    fun bind(
        sum: Double,
        isLoggedIn: Boolean,
        discountInfo: String?,
        purchaseAccountText: String?,
        purchaseAccountContentDescription: String?,
    ) = viewBinding.apply {
        purchaseSum.text =
            resources.getString(R.string.automat_total).format(FormatTools.monetary(sum))
        this.discounts.text = discountInfo
        // Discounts show only when logged in and non-null, even if empty. The account line also
        // hides when its text is empty.
        this.discounts.isVisible = isLoggedIn && discountInfo != null
        purchaseAccount.apply {
            text = purchaseAccountText
            this.contentDescription = purchaseAccountContentDescription
        }
        purchaseAccount.isVisible =
            isLoggedIn && !purchaseAccountText.isNullOrEmpty()

        // When enabled, the description reads: buy text, ".", total label, spoken sum, ". ", then
        // the account description if logged in and the discount if non-empty, each followed by ".
        // ". When disabled, only the buy text is used.
        contentDescription = if (isEnabled) {
            context.getString(R.string.buy_ticket) + "." +
                    context.getString(R.string.total_x_kroner_accessibility) + " " +
                    FormatTools.monetaryAccessibility(context, sum) + ". " +
                    (if (isLoggedIn)
                        purchaseAccount.contentDescription.toString() + ". "
                    else "") +
                    (if (!discountInfo.isNullOrEmpty()) discountInfo + ". "
                    else "")
        } else {
            context.getString(R.string.buy_ticket)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // View.setEnabled does not pass the state to children, so the root child and each text
        // view are set one by one.
        getChildAt(0).isEnabled = enabled
        viewBinding.buttonTitle.isEnabled = enabled
        viewBinding.purchaseSum.isEnabled = enabled
        viewBinding.purchaseAccount.isEnabled = enabled
        viewBinding.discounts.isEnabled = enabled
    }

    fun setLoading(isLoading: Boolean) {
        viewBinding.progressBar.isVisible = isLoading
    }

}
