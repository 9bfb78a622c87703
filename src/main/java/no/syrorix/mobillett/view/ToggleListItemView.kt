/*
 * A list row with an icon, a title, an optional subtitle and a switch, configured from the
 * SimpleListItemView styleable attributes. Tapping anywhere on the row flips the switch and
 * reports the new state through listener. bind sets the state from outside without calling
 * listener.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.ToggleListItemViewBinding
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

/*
    This is a version of SimpleListItemView that has a switch.
*/
class ToggleListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(ToggleListItemViewBinding::class.java)

    var listener: ((Boolean) -> Unit)? = null

    init {
        // The switch is toggled before listener runs, so listener receives the state after the
        // tap.
        setOnClickListener {
            viewBinding.switchButton.toggle()
            listener?.invoke(viewBinding.switchButton.isChecked)
        }

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SimpleListItemView, 0, 0)

            try {
                val title = a.getString(R.styleable.SimpleListItemView_title)
                val subtitle = a.getString(R.styleable.SimpleListItemView_subtitle)
                val icon = a.getResourceId(R.styleable.SimpleListItemView_icon, 0)

                viewBinding.icon.setImageResource(icon)
                // An icon id of 0 means the attribute was absent, and the icon is then hidden.
                viewBinding.icon.visibility = if (icon == 0) View.GONE else View.VISIBLE
                viewBinding.title.text = title
                viewBinding.subtitle.text = subtitle
                // A null or blank subtitle hides the subtitle line.
                viewBinding.subtitle.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
            } finally {
                // The typed array is recycled even if reading an attribute throws.
                a.recycle()
            }
        }
    }

    fun bind(isToggled: Boolean) {
        viewBinding.switchButton.isChecked = isToggled;
    }
}
