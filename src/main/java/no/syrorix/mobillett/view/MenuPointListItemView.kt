/*
 * Extends SimpleListItemView's binding for list data that is a MenuPoint by loading the point's
 * icon URL into the icon view with Picasso. When the point has no icon link, the icon is cleared
 * and hidden.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible

import com.squareup.picasso.Picasso

import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.architectureutils.model.Listable
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.model.MenuPoint

open class MenuPointListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SimpleListItemView(context, attrs, defStyleAttr),
    ViewWrapper.Binder<Listable> {

    /**
     * Data that is not a MenuPoint gets only the base binding, and the icon view is left as it
     * was.
     */
    override fun bind(data: Listable) {
        super.bind(data)

        (data as? MenuPoint)?.let { menuPoint ->
            try {
                // getIconLink throws NoSuchLinkException when there is no icon link; the catch
                // clears the drawable so no earlier image stays behind.
                Picasso.get().load(menuPoint.getIconLink().getUrl()).into(viewBinding.icon)
                viewBinding.icon.isVisible = true
            } catch (nse: NoSuchLinkException) {
                viewBinding.icon.setImageDrawable(null)
                viewBinding.icon.isVisible = false
            }
        }
    }
}
