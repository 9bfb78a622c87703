/*
 * Shows the chosen menu point as a tappable bar with an icon, a title, an optional subtitle and a
 * change button. When no menu point is given, it shows a placeholder with a choose button. The
 * view starts disabled, and bar clicks reach onTicketTypeCategoryBarClickListener only while
 * isEnabled is true, so the owner must call setEnabled(true). setEnabled and setSelectable both
 * write the wrapper's enabled flag, so whichever of them runs last decides it.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.squareup.picasso.Picasso

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.SubMenuBarViewBinding
import no.syrorix.mobillett.model.MenuPoint
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class SubMenuBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding: SubMenuBarViewBinding by CustomViewBindingDelegate(SubMenuBarViewBinding::class.java)

    /**
     * While this stays null, bar clicks are ignored even when the view is enabled.
     */
    var onTicketTypeCategoryBarClickListener: (() -> Unit)? = null

    init {
        isEnabled = false
    }

    fun bind(menuPoint: MenuPoint?) {
        if (menuPoint != null) {
            try {
                val picasso = Picasso.get()
                // Picasso loads the icon asynchronously. If looking up the icon link throws
                // NoSuchLinkException, the icon from an earlier bind is cleared instead.
                picasso.load(menuPoint.iconLink.url).into(viewBinding.icon)
            } catch (e: NoSuchLinkException) {
                viewBinding.icon.setImageDrawable(null)
            }
            viewBinding.title.text = menuPoint.title
            viewBinding.subtitle.text = menuPoint.description
            viewBinding.subtitle.visibility =
                if (TextUtils.isEmpty(menuPoint.description)) GONE else VISIBLE
            viewBinding.changeButton.setText(R.string.change)
        } else {
            viewBinding.title.setText(R.string.no_ticket_type_category_selected)
            viewBinding.subtitle.visibility = GONE
            viewBinding.icon.setImageDrawable(null)
            viewBinding.changeButton.setText(R.string.choose)
        }
        // The listener is attached again on every bind and reads isEnabled at click time, so a
        // later enabled change takes effect without rebinding.
        viewBinding.ticketTypeCategoryBarViewWrapper.setOnClickListener {
            if (isEnabled) {
                onTicketTypeCategoryBarClickListener?.invoke()
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.ticketTypeCategoryBarViewWrapper.isEnabled = enabled
        viewBinding.changeButton.isEnabled = enabled
    }

    fun setSelectable(isSelectable: Boolean) {
        viewBinding.ticketTypeCategoryBarViewWrapper.isEnabled = isSelectable
        viewBinding.changeButton.visibility = if (isSelectable) VISIBLE else GONE
    }
}
