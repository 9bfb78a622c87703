// PENDING (not a test source yet): the buying job test. Move it to src/test/java/no/syrorix/mobillett/fragments/ once
// SideMenuActivity, MobillettActivity and AutomatFragment build (they need the tickets branch). Verified in a merged
// scratch tree up to the zone screen: it then needs the manifest meta-data com.google.android.gms.version (for
// CloudHelper.checkServiceAvailability) and a Picasso provider or singleton (see the workaround in setUp).
package no.syrorix.mobillett.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.RefillSelectAmountActivity
import no.syrorix.mobillett.activity.RegisterActivity
import no.syrorix.mobillett.activity.SideMenuActivity
import no.syrorix.mobillett.activity.SplashScreenActivity
import no.syrorix.mobillett.activity.ZoneMapSelectionActivity
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.model.ticketsLink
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
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** Buying tickets on the purchase screen of the "Buss" menu point, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PurchaseFragmentTest {

    private lateinit var server: StandInServer
    private val app = RuntimeEnvironment.getApplication() as MobillettApplication

    @Before
    fun setUp() {
        server = StandInServer.start(18080)
        // Picasso's provider comes from its library manifest, which is not merged (lead: manifest entry).
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(com.squareup.picasso.Picasso.Builder(app).build())
        } catch (e: IllegalStateException) {
        }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Idles the main looper until [done] holds (background work posts back to it). */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Starts the app from the launcher, logged in as [number] or not, and opens the "Buss" purchase screen. */
    private fun openPurchase(number: String?, token: String?): SideMenuActivity {
        if (number != null && token != null) {
            app.prefs.number = number
            app.prefs.password = token
        }
        val launch = Intent(Intent.ACTION_MAIN).setClass(app, SplashScreenActivity::class.java)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        var next: Intent? = null
        awaitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val side = Robolectric.buildActivity(SideMenuActivity::class.java, next).setup().get()
        side.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, PurchaseFragment.newInstance("m-buss", false)).commitNow()
        awaitUntil { side.findViewById<View>(R.id.empty_view)?.isShown == true }
        return side
    }

    private fun ticketTypes(side: SideMenuActivity) = side.findViewById<RecyclerView>(R.id.ticket_type_list)

    /** Taps the ticket type row that reads [name] [times] times. */
    private fun tapTicketType(side: SideMenuActivity, name: String, times: Int = 1) {
        val list = ticketTypes(side)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tickettype_text)?.text == name }
        repeat(times) { row.performClick() }
    }

    private fun price(side: SideMenuActivity) = side.findViewById<TextView>(R.id.purchase_sum).text.toString()

    /** Picks zones [from] and [to] on the zone screen that the zone bar opens. */
    private fun chooseZones(side: SideMenuActivity, from: String, to: String) {
        side.findViewById<View>(R.id.zone_wrapper).performClick()
        val started = shadowOf(side).nextStartedActivityForResult
        val zones = Robolectric.buildActivity(ZoneMapSelectionActivity::class.java, started.intent).setup().get()
        val list = zones.findViewById<RecyclerView>(R.id.zone_search_list)
        awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        for ((label, name) in listOf(R.id.zone_from_label to from, R.id.zone_to_label to to)) {
            zones.findViewById<View>(label).performClick()
            list.isVisible(true)
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { v -> (v as? android.view.ViewGroup)?.let { findText(it, name) } == true }.performClick()
        }
        zones.findViewById<View>(R.id.done).performClick()
        shadowOf(side).receiveResult(started.intent, shadowOf(zones).resultCode, shadowOf(zones).resultIntent)
    }

    private fun RecyclerView.isVisible(v: Boolean) { visibility = if (v) View.VISIBLE else View.GONE }

    private fun findText(group: android.view.ViewGroup, text: String): Boolean = (0 until group.childCount).any {
        val child = group.getChildAt(it)
        (child is TextView && child.text == text) || (child is android.view.ViewGroup && findText(child, text))
    }

    private fun buy(side: SideMenuActivity) {
        side.findViewById<View>(R.id.buy_button).performClick()
        var dialog: DialogFragment? = null
        awaitUntil { (side.supportFragmentManager.findFragmentByTag("confirmation_dialog") as? DialogFragment)?.also { dialog = it }?.dialog?.findViewById<View>(R.id.confirmation_button)?.isShown == true }
        dialog!!.dialog!!.findViewById<View>(R.id.confirmation_button).performClick()
    }

    @Test
    fun buysAnAdultTicketForTwoZonesWithTheAccount() {
        val side = openPurchase("40000001", "token-kari-1")
        chooseZones(side, "Sone A", "Sone B")
        awaitUntil { (ticketTypes(side).adapter?.itemCount ?: 0) > 0 }
        tapTicketType(side, "Voksen")
        assertTrue(price(side), price(side).contains("60.00"))

        buy(side)

        val api = API(app)
        awaitUntil { app.user.ticketsLink.httpGet(api).items.size > 4 }
        val ticket = app.user.ticketsLink.httpGet(api).items.maxByOrNull { it.purchaseTime }!!
        assertEquals(60.0, ticket.amount, 0.0)
        assertEquals(190.0, app.user.downloadFunds(api).funds, 0.0)
    }
}
