/*
 * Renders one ExplanationElement according to its type. TITLE fills the header, PARAGRAPH puts
 * plain text in the content view, LINK puts an HTML link in the content view, and IMAGE loads data
 * as an image URL through the authenticated Picasso from API. Views not used by the type are
 * hidden and emptied, so a reused view shows nothing from a previous element.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import no.syrorix.mobillett.R
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.databinding.ParagraphItemViewBinding
import no.syrorix.mobillett.model.ExplanationElement
import no.syrorix.mobillett.model.Type
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate
import no.syrorix.mobillett.utility.ext.setHtml

class ParagraphItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(ParagraphItemViewBinding::class.java)

    fun bind(explanationElement: ExplanationElement) {
        // Each of the four handled types shows exactly one of the three views; any other type
        // hides all three.
        viewBinding.header.visibility = if (explanationElement.type === Type.TITLE) View.VISIBLE else View.GONE
        viewBinding.content.visibility = if (explanationElement.type === Type.PARAGRAPH || explanationElement.type === Type.LINK) View.VISIBLE else View.GONE
        viewBinding.image.visibility = if (explanationElement.type === Type.IMAGE) View.VISIBLE else View.GONE

        viewBinding.header.text = if (explanationElement.type === Type.TITLE) explanationElement.data else ""
        when (explanationElement.type) {
            Type.PARAGRAPH -> viewBinding.content.text = explanationElement.data
            // The link string resource gets href and then the display text, and the text falls
            // back to href when data is null.
            Type.LINK -> viewBinding.content.setHtml(context.getString(R.string.link, explanationElement.href, explanationElement.data
                    ?: explanationElement.href))
            else -> viewBinding.content.text = ""
        }

        if (explanationElement.type === Type.IMAGE) {
            // Null or empty image data clears the image instead of starting a load.
            if (explanationElement.data.isNullOrEmpty()) {
                viewBinding.image.setImageDrawable(null)
            } else {
                // A new API object is created on each bind to reach its authedPicassoSingleton.
                API(context).authedPicassoSingleton
                        .load(explanationElement.data)
                        .into(viewBinding.image)
            }
        } else {
            // Types other than IMAGE also clear the drawable, so no old picture remains in the
            // hidden view.
            viewBinding.image.setImageDrawable(null)
        }
    }
}
