/*
 * Shows a transport type as an icon loaded by Picasso, and falls back to its title as text when
 * there is no icon URL or the load fails. The view clips to rounded corners on both sides. The
 * title is also used as the icon's description and tooltip.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.appcompat.widget.TooltipCompat
import com.squareup.picasso.Callback
import no.syrorix.mobillett.R
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.databinding.TransportMeanViewBinding
import no.syrorix.mobillett.utility.RoundedCornersOutlineProvider
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class TransportMeanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(TransportMeanViewBinding::class.java)

    init {
        viewBinding.root
        outlineProvider = RoundedCornersOutlineProvider(
            R.dimen.transport_type_radius,
            RoundedCornersOutlineProvider.Type.BOTH
        )
        clipToOutline = true
    }


    fun bind(title: String, iconUrl: String?) {
        // A new API object is created on each bind to reach the authed Picasso instance.
        val api = API(context)
        val picasso = api.authedPicassoSingleton

        viewBinding.icon.contentDescription = title
        // When an icon is expected, the title is hidden and its text cleared, so a reused view
        // shows no stale title.
        viewBinding.title.visibility = if (iconUrl == null) VISIBLE else GONE
        viewBinding.title.text = if (iconUrl == null) title else ""
        TooltipCompat.setTooltipText(viewBinding.icon, title)

        if (iconUrl != null) {
            picasso.load(iconUrl).into(viewBinding.icon, object : Callback {
                override fun onSuccess() {
                }

                // If the load fails, the title is shown in place of the icon.
                override fun onError(e: Exception) {
                    viewBinding.title.visibility = VISIBLE
                    viewBinding.title.text = title
                }
            })
        }
    }
}
