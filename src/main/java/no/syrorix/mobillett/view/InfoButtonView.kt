package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.squareup.picasso.Picasso
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.databinding.InfoButtonViewBinding
import no.syrorix.mobillett.model.ContactLink
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

/**
 * A contact channel (phone, e-mail, web, Facebook) with its icon. The adapter's item click opens it.
 */
class InfoButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), ViewWrapper.Binder<ContactLink> {

    private val viewBinding by CustomViewBindingDelegate(InfoButtonViewBinding::class.java)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun bind(data: ContactLink) {
        viewBinding.textView.text = data.name
        // A link without an icon shows the name only.
        try {
            Picasso.get().load(data.iconLink.url).into(viewBinding.imageView)
        } catch (e: NoSuchLinkException) {
            viewBinding.imageView.setImageDrawable(null)
        }
    }
}
