package no.syrorix.mobillett.purchase

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.RegisterActivity
import no.syrorix.mobillett.activity.SideMenuActivity
import no.syrorix.mobillett.activity.SplashScreenActivity
import no.syrorix.mobillett.activity.ZoneMapSelectionActivity
import no.syrorix.mobillett.adapter.TicketTypeMultiChoiceAdapter
import no.syrorix.mobillett.settings.StandInLogIn.finishBackgroundLoads
import no.syrorix.mobillett.settings.StandInLogIn.idleUntil
import no.syrorix.mobillett.settings.StandInLogIn.installManifestProviders
import no.syrorix.mobillett.settings.StandInLogIn.runLoadsStartedBy
import no.syrorix.mobillett.settings.StandInLogIn.serverUser
import no.syrorix.mobillett.settings.clickRow
import no.syrorix.mobillett.utility.MobillettApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import standin.StandInServer

/** Buying from a purchase menu point of the side menu, paid from the account. */
@RunWith(RobolectricTestRunner::class)
class PurchaseJobTest {

    private lateinit var server: StandInServer
    private val app = RuntimeEnvironment.getApplication() as MobillettApplication

    @Before
    fun setUp() {
        server = StandInServer.start(18080)
        installManifestProviders(app)
    }

    /** Price checks still running finish against the server, so none answers into the next test. */
    @After
    fun tearDown() {
        finishBackgroundLoads()
        server.stop()
    }

    /** From the launcher to the "Buss" purchase menu point of the side menu, as [number] if given. */
    private fun openBuss(number: String?, token: String?): ActivityController<SideMenuActivity> {
        if (number != null && token != null) {
            app.prefs.number = number
            app.prefs.password = token
        }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup().get()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(SideMenuActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        val drawer = controller.get().findViewById<NavigationView>(R.id.navigation_view).menu
        drawer.performIdentifierAction((0 until drawer.size()).map { drawer.getItem(it) }.first { it.title == "Buss" }.itemId, 0)
        idleUntil { controller.get().findViewById<RecyclerView?>(R.id.ticket_type_list)?.adapter?.itemCount == 2 }
        return controller
    }

    /** The zone screen's own search picks the zone the journey ends in, and Done hands it back. */
    private fun chooseZoneTo(controller: ActivityController<SideMenuActivity>, zone: String) {
        val main = controller.get()
        main.findViewById<View>(R.id.zone_wrapper).performClick()
        val zoneRequest = shadowOf(main).nextStartedActivityForResult
        controller.pause().stop()
        val zones = Robolectric.buildActivity(ZoneMapSelectionActivity::class.java, zoneRequest.intent).setup().get()
        val to = zones.findViewById<EditText>(R.id.zone_to_search_view)
        to.requestFocus()
        to.setText(zone)
        zones.findViewById<RecyclerView>(R.id.zone_search_list).clickRow(0)
        zones.findViewById<View>(R.id.done).performClick()
        shadowOf(main).receiveResult(zoneRequest.intent, Activity.RESULT_OK, shadowOf(zones).resultIntent)
        controller.restart().resume()
    }

    private fun View.findText(text: String): Boolean =
        (this is TextView && this.text.toString() == text) ||
            (this is ViewGroup && (0 until childCount).any { getChildAt(it).findText(text) })

    @Test
    fun oneAdultFromZoneAToZoneBIsPaidFromTheAccountAndListed() {
        val controller = openBuss("40000001", "token-kari-1")
        val main = controller.get()

        // One adult.
        main.findViewById<RecyclerView>(R.id.ticket_type_list).clickRow(0)
        chooseZoneTo(controller, "Sone B")
        val sum = main.findViewById<TextView>(R.id.purchase_sum)
        runCatching { idleUntil { sum.text.toString() == "Total kr 60.00" } }
        assertEquals("Total kr 60.00", sum.text.toString())

        main.findViewById<View>(R.id.buy_button).performClick()
        // Confirm does nothing until the order summary is shown, so wait for it as a person does: the
        // layout shows content_wrapper from the start, so the wait is for the summary's rows in it.
        idleUntil {
            val wrapper = ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.content_wrapper)
            wrapper?.visibility == View.VISIBLE &&
                (wrapper.findViewById<ViewGroup>(R.id.ticket_elements_wrapper)?.childCount ?: 0) > 0
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmation_button).performClick()

        // The server's order summary takes the 6 % flex discount off the 60.00: 56.40 is paid.
        idleUntil { serverUser(app).funds < 250.0 }
        assertEquals(193.6, serverUser(app).funds, 0.001)

        // The trip is now a favourite of "Buss": after another zone, choosing it brings the bought zones back.
        chooseZoneTo(controller, "Sone C")
        val zoneTo = main.findViewById<TextView>(R.id.zone_to)
        idleUntil { zoneTo.text.toString() == "Sone C" }
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.END, false)
        val favorites = main.findViewById<View>(R.id.favorite_nav_view).findViewById<RecyclerView>(R.id.list_view)
        assertEquals(1, favorites.adapter!!.itemCount)
        favorites.clickRow(0)
        runCatching { idleUntil { zoneTo.text.toString() == "Sone B" } }
        assertEquals("Sone B", zoneTo.text.toString())
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.side_menu_item_tickets, 0)
        idleUntil { main.findViewById<RecyclerView?>(R.id.ticket_list)?.adapter?.itemCount ?: 0 > 0 }
        val tickets = main.findViewById<RecyclerView>(R.id.ticket_list)
        tickets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        tickets.layout(0, 0, 1080, 20000)
        assertTrue(tickets.findText("kr 56.40"))
    }

    @Test
    fun severalTravellersOnARoundTripArePricedByTheServer() {
        val main = openBuss("40000001", "token-kari-1").get()
        main.findViewById<RecyclerView>(R.id.payment_options_list).clickRow(0)
        val types = main.findViewById<RecyclerView>(R.id.ticket_type_list)
        types.clickRow(0)
        types.clickRow(0)
        types.clickRow(1)
        main.findViewById<View>(R.id.round_trip).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        // (40 + 40 + 20) x 1.8 for the round trip in zone A; the sum on the screen alone would be 100.
        val sum = main.findViewById<TextView>(R.id.purchase_sum)
        runCatching { idleUntil { sum.text.toString() == "Total kr 180.00" } }
        assertEquals("Total kr 180.00", sum.text.toString())
    }

    /** A remove tapped on a row while the list is laid out anew (the round trip's new prices) is let go. */
    @Test
    fun removeTappedWhileTheListIsRedrawnIsLetGo() {
        val main = openBuss("40000001", "token-kari-1").get()
        val types = main.findViewById<RecyclerView>(R.id.ticket_type_list)
        types.clickRow(0)
        val remove = types.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.remove_button)
        runLoadsStartedBy { main.findViewById<View>(R.id.round_trip).performClick() }

        remove.performClick()

        assertEquals(1, (types.adapter as TicketTypeMultiChoiceAdapter).getNumberOfSelectedItems())
    }

    @Test
    fun buyingWhileLoggedOutGoesToLogIn() {
        val main = openBuss(null, null).get()
        main.findViewById<RecyclerView>(R.id.ticket_type_list).clickRow(0)
        main.findViewById<View>(R.id.buy_button).performClick()

        assertEquals(RegisterActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
