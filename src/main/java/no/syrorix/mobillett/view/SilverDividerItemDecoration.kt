/*
 * A RecyclerView divider decoration that uses R.drawable.divider when that resource resolves and
 * otherwise keeps the default divider drawable.
 */
package no.syrorix.mobillett.view

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import no.syrorix.mobillett.R

class SilverDividerItemDecoration(context: Context, orientation: Int) :
    DividerItemDecoration(context, orientation) {

    init {
        ResourcesCompat.getDrawable(context.resources, R.drawable.divider, null)?.let {
            setDrawable(it)
        }
    }
}
