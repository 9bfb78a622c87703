/*
 * A clickable control whose root view runs a caller's callback and is announced to accessibility
 * services with the qr_code string.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TicketControlViewBinding
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TicketControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val viewBinding by CustomViewBindingDelegate(TicketControlViewBinding::class.java)
    init {
        viewBinding.root
    }

    /**
     * This overload takes a no-argument lambda and does not replace View.setOnClickListener. The
     * content description is set only once a listener is attached.
     */
    fun setOnClickListener(callback: () -> Unit) {
        viewBinding.root.setOnClickListener{ callback() }
        viewBinding.root.contentDescription = context.getString(R.string.qr_code)
    }
}
