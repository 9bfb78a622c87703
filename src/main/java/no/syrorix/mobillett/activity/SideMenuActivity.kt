/*
 * Hosts the app's screens in one content area behind a navigation drawer. On each resume,
 * updateMenu rebuilds the purchase group from the menus link and shows or hides fixed items by
 * login and features. If no fragment is in place, one is chosen: the force-update screen, the item
 * saved in state, or the tickets list. navigateTo maps drawer ids to fragments or actions.
 * showFragment records the selected item, checks it, sets the title and unlocks the right-hand
 * favourites drawer only while a menu point id is kept. Favourites picked there are broadcast to
 * AutomatFragment.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.google.android.material.navigation.NavigationView

import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.DrawerHeaderBinding
import no.syrorix.mobillett.fragments.AutomatFragment
import no.syrorix.mobillett.fragments.FlexDiscountFragment
import no.syrorix.mobillett.fragments.ForceUpdateFragment
import no.syrorix.mobillett.fragments.InformationFragment
import no.syrorix.mobillett.fragments.ParkingFragment
import no.syrorix.mobillett.fragments.PurchaseFragment
import no.syrorix.mobillett.fragments.SettingsFragment
import no.syrorix.mobillett.fragments.TicketListFragment
import no.syrorix.mobillett.interfaces.FavoritesNavigationListener
import no.syrorix.mobillett.model.AppSection
import no.syrorix.mobillett.model.Favorite
import no.syrorix.mobillett.model.Feature
import no.syrorix.mobillett.model.MenuPoint
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.model.getMenusLink
import no.syrorix.mobillett.view.FavoritesNavigationView

/**
 * The main screen: a drawer with the fixed screens and the server's menu points, the screen chosen
 * in it, and a favourites panel (from the right) for the purchase screen on show.
 */
class SideMenuActivity : MobillettActivity(), NavigationView.OnNavigationItemSelectedListener,
    FavoritesNavigationListener {

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var favoritesView: FavoritesNavigationView

    /** The server's menu points in the drawer, by their item ids. */
    private val menuPoints = mutableMapOf<Int, MenuPoint>()

    /**
     * Kept across recreation in the saved state; 0 means nothing is chosen.
     */
    @IdRes
    private var selectedItemId = 0
    /**
     * Set when a menu point is shown, and cleared by showFragment for any fragment that is not an
     * AutomatFragment. It decides the favourites list and whether that drawer can open.
     */
    private var selectedMenuPointId: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.side_menu_activity)
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.navigation_view)
        favoritesView = findViewById(R.id.favorite_nav_view)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The toggle puts the drawer button in the toolbar and follows the drawer as it slides.
        // syncState matches its icon to the drawer's current state.
        ActionBarDrawerToggle(this, drawerLayout, findViewById(R.id.toolbar), R.string.drawer_open, R.string.drawer_close)
            .also { drawerLayout.addDrawerListener(it) }
            .syncState()
        navigationView.addHeaderView(DrawerHeaderBinding.inflate(layoutInflater).root)
        navigationView.setNavigationItemSelectedListener(this)
        favoritesView.listener = this
        // Read again on each opening, so a trip bought since the menu point was shown is listed.
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // Both drawers report here, and only the favourites drawer is rebound.
                if (drawerView === favoritesView) favoritesView.bind(selectedMenuPointId)
            }
        })
        // Only read here; the screen itself is chosen in onResume, once the root is known.
        selectedItemId = bundle?.getInt(STATE_SELECTED_ITEM) ?: 0
    }

    override fun onResume() {
        super.onResume()
        // Without a loaded root nothing is built, and the menu and screen wait for a later resume.
        val root = app.root ?: return
        updateMenu()
        // A fragment restored by the fragment manager after recreation is kept as it is. Only an
        // empty content area gets a new screen.
        if (supportFragmentManager.findFragmentById(R.id.fragment_content) == null) {
            when {
                root.forceUpdate != null -> showFragment(ForceUpdateFragment(), 0, getString(R.string.app_name))
                // The saved item is reopened only if the rebuilt menu still holds that id.
                // Otherwise the tickets list is shown.
                selectedItemId != 0 && navigationView.menu.findItem(selectedItemId) != null -> navigateTo(selectedItemId)
                else -> navigateTo(R.id.side_menu_item_tickets)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SELECTED_ITEM, selectedItemId)
    }

    /** Fills the drawer: the server's purchase menu points, and the fixed items that apply now. */
    private fun updateMenu() {
        val menu = navigationView.menu
        // The whole group is removed first so repeated resumes do not add the points twice.
        // menuPoints is cleared with it, so old ids map to nothing.
        menu.removeGroup(R.id.side_menu_group_purchase)
        menuPoints.clear()
        purchaseMenuPoints().forEachIndexed { index, menuPoint ->
            val itemId = View.generateViewId()
            menuPoints[itemId] = menuPoint
            // The index is the order within the group, which follows the sortOrder sort.
            menu.add(R.id.side_menu_group_purchase, itemId, index, menuPoint.title).isCheckable = true
        }
        // Checking is exclusive, so checking one purchase item unchecks the others in the group.
        menu.setGroupCheckable(R.id.side_menu_group_purchase, true, true)
        menu.findItem(R.id.side_menu_item_flex_discount).isVisible = app.isLoggedIn
        menu.findItem(R.id.side_menu_item_parking).isVisible = app.root?.isFeatureEnabled(Feature.PARKING) == true
        menu.findItem(R.id.side_menu_items_login).isVisible = !app.isLoggedIn
        menu.findItem(R.id.side_menu_items_logout).isVisible = app.isLoggedIn
        // findItem returns null for an id no longer in the menu, and then nothing is checked.
        menu.findItem(selectedItemId)?.isChecked = true
    }

    /**
     * Keeps only valid points in the purchase section, lowest sortOrder first. A root without a
     * menus link, or a link whose resource is not resolved, gives an empty group instead of an
     * error.
     */
    private fun purchaseMenuPoints(): List<MenuPoint> = try {
        app.root!!.getMenusLink().resource.items
            .filter { MenuPoint.isValidMenuPoint(it) && it.appSection == AppSection.PURCHASE }
            .sortedBy { it.sortOrder }
    } catch (e: NoSuchLinkException) {
        emptyList()
    } catch (e: LinkNotResolvedException) {
        emptyList()
    }

    override fun onNavigationItemSelected(item: android.view.MenuItem): Boolean {
        // Returning true marks the item as the selected one in the view.
        drawerLayout.closeDrawers()
        navigateTo(item.itemId)
        return true
    }

    /** Shows the screen of a drawer item. */
    fun navigateTo(@IdRes itemId: Int) {
        // Server menu points are looked up first, then the fixed ids. An id that matches neither
        // does nothing.
        val menuPoint = menuPoints[itemId]
        when {
            menuPoint != null -> {
                selectedMenuPointId = menuPoint.id
                showFragment(PurchaseFragment.newInstance(menuPoint.id, false), itemId, menuPoint.title)
            }
            itemId == R.id.side_menu_item_tickets ->
                showFragment(TicketListFragment.newInstance(takeSelectedTicketId()), itemId)
            itemId == R.id.side_menu_item_flex_discount -> showFragment(FlexDiscountFragment(), itemId)
            itemId == R.id.side_menu_item_parking -> showFragment(ParkingFragment(), itemId)
            itemId == R.id.side_menu_items_info -> showFragment(InformationFragment(), itemId)
            itemId == R.id.side_menu_item_settings -> showFragment(SettingsFragment(), itemId)
            // Login opens another screen and leaves the shown screen and selectedItemId unchanged.
            itemId == R.id.side_menu_items_login -> startActivity(android.content.Intent(this, RegisterActivity::class.java))
            itemId == R.id.side_menu_items_logout -> confirmLogOut()
        }
    }

    /** Shows the screen of an app section: the first menu point of the section, or its fixed item. */
    fun navigateTo(section: AppSection) {
        when (section) {
            AppSection.TICKETS -> navigateTo(R.id.side_menu_item_tickets)
            else -> menuPoints.entries.firstOrNull { it.value.appSection == section }?.let { navigateTo(it.key) }
        }
    }

    private fun showFragment(fragment: Fragment, @IdRes itemId: Int, title: CharSequence? = null) {
        // commit schedules the replace on the main thread, so it runs after the rest of this
        // method.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commit()
        selectedItemId = itemId
        if (fragment !is AutomatFragment) {
            selectedMenuPointId = null
        }
        val item = navigationView.menu.findItem(itemId)
        item?.isChecked = true
        // Menu points pass their title, and fixed items use the item's title. An id with no item,
        // such as 0, leaves the title null.
        this.title = title ?: item?.title
        favoritesView.bind(selectedMenuPointId)
        // The favourites drawer at END can be opened only while a menu point id is kept. Otherwise
        // it is closed and locked.
        drawerLayout.setDrawerLockMode(
            if (selectedMenuPointId != null) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            GravityCompat.END
        )
    }

    /** The ticket to show once, handed on by the splash screen or a notification. */
    private fun takeSelectedTicketId(): String? =
        intent.getStringExtra(Ticket.EXTRA_TICKET_ID).also { intent.removeExtra(Ticket.EXTRA_TICKET_ID) }

    private fun confirmLogOut() {
        AlertDialog.Builder(this)
            .setTitle(R.string.msg_confirm_logout_title)
            .setMessage(R.string.msg_confirm_logout)
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.btn_logout) { _, _ ->
                app.doLogOut()
                // The rebuilt menu brings back the login item and hides the logged-in items, then
                // the tickets list is shown.
                updateMenu()
                navigateTo(R.id.side_menu_item_tickets)
            }
            .show()
    }

    override fun onFavoritesNavigationItemClick(favorite: Favorite) {
        drawerLayout.closeDrawer(GravityCompat.END)
        // The drawer closes first, and the favourite then reaches the screen on show through a
        // broadcast.
        AutomatFragment.broadcastFavoriteSelected(this, favorite)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes an open drawer on either side before it leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START) || drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * The saved-state key for selectedItemId.
         */
        private const val STATE_SELECTED_ITEM = "no.syrorix.mobillett.state.SELECTED_ITEM"
    }
}
