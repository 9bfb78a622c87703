/*
 * Renders one term as a title, an HTML summary, an optional HTML read-more link and a checkbox
 * that is shown only for mandatory terms. The three-argument bind does all the work and reports
 * checkbox changes through the caller's callback. The bind required by ViewWrapper.Binder leaves
 * the view untouched.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TermItemViewBinding
import no.syrorix.mobillett.model.Term
import no.syrorix.mobillett.model.getMoreInfoLink
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate
import no.syrorix.mobillett.utility.ext.setHtml

class TermItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewWrapper.Binder<Term> {
    private val viewBinding by CustomViewBindingDelegate(TermItemViewBinding::class.java)

    fun bind(data: Term, consents: Set<String>, onCheckedChanged : (Term,Boolean)->Unit) {
        // The link uses the R.string.link format with the URL and either the term's own link text
        // or read_more; a NoSuchLinkException gives an empty string, which hides detailsLink
        // below.
        val link = try {
            val linkText = data.moreInfoLinkText ?: context.getString(R.string.read_more)
            context.getString(
                R.string.link,
                data.getMoreInfoLink().url,
                linkText
            )
        } catch (none: NoSuchLinkException) {
            //Do nothing, no link
            ""
        }
        viewBinding.apply {
            title.text = data.title
            summary.setHtml(data.body)
            detailsLink.setHtml(link)
            detailsLink.visibility = if (link.isNotEmpty()) VISIBLE else GONE
            checkbox.visibility = if (data.isMandatory) VISIBLE else GONE
            // Clearing the listener first stops the isChecked assignment below from firing the
            // previous binding's callback when the view is reused for another term.
            checkbox.setOnCheckedChangeListener(null)
            // The box is checked if the term already has an acceptedDate or its termsKey is among
            // the caller's consents.
            checkbox.isChecked = data.acceptedDate != null || consents.contains(data.termsKey)
            checkbox.text = data.acceptanceText
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChanged(data,isChecked)
            }

        }
    }

    override fun bind(data: Term) {
    }
}
