package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible

import no.syrorix.android.architectureutils.view.ListItemView
import no.syrorix.mobillett.R

/*
    The library's list row (icon, title, subtitle) that also takes its texts and icon from XML,
    through the SimpleListItemView attributes that ToggleListItemView reads as well.
*/
open class SimpleListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ListItemView(context, attrs, defStyleAttr) {

    init {
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SimpleListItemView, 0, 0)

            try {
                val icon = a.getResourceId(R.styleable.SimpleListItemView_icon, 0)

                viewBinding.icon.setImageResource(icon)
                // A resource id of 0 means no icon was given, so the icon is hidden.
                viewBinding.icon.isVisible = icon != 0
                viewBinding.title.text = a.getString(R.styleable.SimpleListItemView_title)
                setSubtitle(a.getString(R.styleable.SimpleListItemView_subtitle))
            } finally {
                a.recycle()
            }
        }
    }

    /**
     * Shows the subtitle under the title, or hides it when there is nothing to show.
     */
    fun setSubtitle(subtitle: String?) {
        viewBinding.subtitle.text = subtitle
        viewBinding.subtitle.isVisible = !subtitle.isNullOrBlank()
    }
}
