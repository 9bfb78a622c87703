package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import no.syrorix.mobillett.databinding.FlexDiscountListItemViewBinding
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

/**
 * One line of the flex discount statistics: icon, title, value and an optional disclaimer.
 */
class FlexDiscountListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(FlexDiscountListItemViewBinding::class.java)

    fun bind(@DrawableRes icon: Int, title: String, subtitle: String, disclaimer: String?, contentDescription: String) {
        viewBinding.icon.setImageResource(icon)
        viewBinding.title.text = title
        viewBinding.subtitle.text = subtitle
        // A null disclaimer leaves no blank line.
        viewBinding.disclaimer.text = disclaimer
        viewBinding.disclaimer.visibility = if (disclaimer == null) View.GONE else View.VISIBLE
        // The row is read as one sentence by screen readers.
        viewBinding.clickableRoot.contentDescription = contentDescription
    }
}
