/*
 * Displays one warning about a deletion: bind loads the warning's icon through a Picasso instance
 * obtained from API, then fills in the title and message. The message colour depends on whether
 * the warning blocks the deletion.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.databinding.DeleteWarningItemViewBinding
import no.syrorix.mobillett.model.DeleteWarning
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class DeleteWarningItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    ViewWrapper.Binder<DeleteWarning> {
    private val viewBinding: DeleteWarningItemViewBinding by CustomViewBindingDelegate(
        DeleteWarningItemViewBinding::class.java
    )

    /**
     * Taken once when the view is constructed and reused for every bind.
     */
    private val picasso: Picasso = API(context).authedPicassoSingleton

    override fun bind(data: DeleteWarning) {
        viewBinding.apply {
            try {
                picasso.load(data.getIconLink().url).into(icon)
            } catch (ex: NoSuchLinkException) {
                // Cancelling first stops an earlier load that is still in flight from filling the
                // icon after it has been cleared.
                picasso.cancelRequest(icon)
                icon.setImageDrawable(null)
            }

            title.text = data.title
            message.text = data.message
            message.setTextColor(
                ContextCompat.getColor(context,
                    when(data.preventsDeletion) {
                        true -> R.color.design_default_color_error
                        else -> R.color.ticket_type_count_low
                })
            )
        }
    }
}
