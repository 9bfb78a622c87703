package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.FlexDiscountInfoboxViewBinding
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

/**
 * The box on top of the ticket list that tells about the flex discount; InfoboxAdapter makes the
 * whole box clickable.
 */
class FlexDiscountInfoboxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(FlexDiscountInfoboxViewBinding::class.java)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        viewBinding.title.setText(R.string.flex_discount_infobox_title)
        viewBinding.subtitle.setText(R.string.flex_discount_infobox_subtitle)
    }
}
