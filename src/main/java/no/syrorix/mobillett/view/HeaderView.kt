/*
 * bind only sets the text of the single title view. The view keeps no state of its own.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import no.syrorix.mobillett.databinding.HeaderViewBinding
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

/*
    A section header: one title line, inflated from header_view.
*/
class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(HeaderViewBinding::class.java)

    /**
     * A null title clears the line, so a reused header shows nothing left over from before.
     */
    fun bind(title: String?) {
        viewBinding.title.text = title
    }
}
