/*
 * Shows the favorites of one menu point in a vertical list with dividers and forwards item clicks
 * to listener. The adapter is built once in init. Each call to bind clears the adapter and refills
 * it from FavoriteTicketsHandler only when the user is logged in and an id is given, then updates
 * the empty view, the enabled state and the title.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.FavoritesAdapter
import no.syrorix.mobillett.databinding.FavoritesNavigationLayoutBinding
import no.syrorix.mobillett.interfaces.FavoritesNavigationListener
import no.syrorix.mobillett.utility.FavoriteTicketsHandler
import no.syrorix.mobillett.utility.MobillettApplication
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

/**
 * Lists the favorites of a menu point and reports clicks on them to the listener
 */
class FavoritesNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read on each click, so it may be set after construction; while it is null, clicks are
     * ignored.
     */
    var listener: FavoritesNavigationListener? = null

    private val viewBinding: FavoritesNavigationLayoutBinding by CustomViewBindingDelegate(
        FavoritesNavigationLayoutBinding::class.java
    )

    private lateinit var app: MobillettApplication
    private lateinit var adapter: FavoritesAdapter

    init {
        // The application object must be a MobillettApplication, or construction fails with
        // ClassCastException.
        app = context.applicationContext as MobillettApplication
        adapter = FavoritesAdapter(context).apply {
            setOnItemClickListener { holder, viewType, item ->
                listener?.onFavoritesNavigationItemClick(item)
            }
        }
        viewBinding.apply {
            listView.adapter = adapter
            listView.layoutManager = LinearLayoutManager(context)
            listView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * Bind the view to the favorites of the menu point with the given id
     */
    fun bind(menuPointId: String?) {
        // Clearing first makes each bind replace the list instead of appending to it; a null id or
        // a logged-out user leaves it empty.
        adapter.clear()
        if (app.isLoggedIn && menuPointId != null) {
            adapter.addAll(FavoriteTicketsHandler.getFavorites(context, menuPointId))
        }
        viewBinding.apply {
            emptyView.visibility = if (adapter.itemCount > 0 && app.isLoggedIn) View.GONE else View.VISIBLE
            // This enables or disables the view itself, not a child.
            isEnabled = adapter.itemCount > 0

            app.getMenuPoint(menuPointId)?.let {
                // For a menu point titled "Zone A", the title reads the favorites string, then " ·
                // ", then "Zone A"; an unknown or null id shows the favorites string alone.
                titleView.text = "${context.getString(R.string.favorites)} · ${it.title}"
            } ?: run {
                titleView.text = context.getString(R.string.favorites)
            }
        }
    }
}
