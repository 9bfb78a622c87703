/*
 * Shows any bound item as one line of text taken from its toString() result, so this one view can
 * act as a ViewWrapper.Binder for any item type.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.databinding.SingleLineItemViewBinding
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class SingleLineItemView<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewWrapper.Binder<T> {

    private val viewBinding: SingleLineItemViewBinding by CustomViewBindingDelegate(SingleLineItemViewBinding::class.java)

    override fun bind(data: T) {
        // If T is a nullable type and the item is null, the text becomes "null", because Kotlin's
        // toString() on a null value returns that string.
        viewBinding.itemName.text = data.toString()
    }
}
