/*
 * A row view that inflates its own layout on first binding access and fills it from a Listable
 * when a list adapter calls bind.
 */
package no.syrorix.android.architectureutils.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.core.view.isVisible

import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.architectureutils.databinding.ListItemViewBinding
import no.syrorix.android.architectureutils.model.Listable

open class ListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ViewWrapper.Binder<Listable> {

    protected val viewBinding: ListItemViewBinding by viewBinding()

    override fun bind(data: Listable) {
        viewBinding.apply {
            icon.setImageResource(data.getIconResourceId(context))
            // A resource id of 0 hides the icon, after setImageResource has already been called
            // with it.
            icon.isVisible = data.getIconResourceId(context) != 0
            title.text = data.getTitle(context)
            subtitle.text = data.getSubTitle(context)
            // A null or empty subtitle hides the subtitle view instead of leaving a blank line.
            subtitle.isVisible = !TextUtils.isEmpty(data.getSubTitle(context))
        }
    }
}
