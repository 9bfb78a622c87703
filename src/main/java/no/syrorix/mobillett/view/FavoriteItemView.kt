/*
 * Shows one saved favorite as a list row: bind passes the title to the title view and fills the
 * zone grid with the selection's from and to names.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.databinding.FavoriteItemViewBinding
import no.syrorix.mobillett.model.Favorite
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class FavoriteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewWrapper.Binder<Favorite> {

    private val viewBinding: FavoriteItemViewBinding by CustomViewBindingDelegate(
        FavoriteItemViewBinding::class.java
    )

    override fun bind(data: Favorite) {
        viewBinding.apply {
            titleView.bind(data.title)
            grid.zoneToFromLayout.visibility = View.VISIBLE
            // The flag picks the end of the selection: true fills the from zone and false fills
            // the to zone.
            grid.zoneFrom.text = data.selection.getName(true)
            grid.zoneTo.text = data.selection.getName(false)
        }
    }
}
