/*
 * Exercises ParkingFragment against a StandInServer on port 18080, in most tests after
 * StandInLogIn.logIn with a fixed user number and token. Each test shows the fragment in a new
 * AppCompatActivity. awaitThat idles the main looper and lays out the window until a condition on
 * the lists holds or ten seconds pass, and texts collects the text of every TextView under a view.
 * permitCars reads the first permit's cars straight from the server through the user's
 * parking-permits link, so some assertions check what the server stored rather than only what is
 * shown.
 */
package no.syrorix.mobillett.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.mobillett.R
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.model.UserToken
import no.syrorix.mobillett.model.getParkingPermitsLink
import no.syrorix.mobillett.settings.StandInLogIn
import no.syrorix.mobillett.utility.MobillettApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The parking screen against the stand-in server, logged in as Kari. */
@RunWith(RobolectricTestRunner::class)
class ParkingFragmentTest {

    private lateinit var server: StandInServer
    /**
     * The Robolectric application cast to the app's class, giving the tests the logged-in user and
     * the saved token that the fragment works with.
     */
    private val app = RuntimeEnvironment.getApplication() as MobillettApplication

    @Before
    fun setUp() {
        // The server is started per test on a fixed port and stopped in tearDown, so two tests
        // never hold the port at once.
        server = StandInServer.start(18080)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * setup() takes the activity to resumed and commitNow attaches the fragment immediately. The
     * decor view is returned so lookups reach every view the fragment added.
     */
    private fun show(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity.window.decorView
    }

    /**
     * The condition is rechecked after each idle and layout pass, since RecyclerView only adds row
     * views on layout. After ten seconds the final check fails the test with a message.
     */
    private fun awaitThat(root: View, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
            Thread.sleep(10)
        }
        assertTrue("the screen did not show what was expected in time", condition())
    }

    /**
     * Walks depth-first in child order, so the texts of a list come out row by row. EditText is a
     * TextView too, so typed field values are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Makes an HTTP GET on the user's parking-permits link and maps the first permit's cars to
     * their registration numbers. The cars list must not be null, or the !! throws.
     */
    private fun permitCars(): List<String> {
        val api = API(app)
        return app.user.getParkingPermitsLink().httpGet(api).items[0].cars!!.map { it.registrationNumber }
    }

    @Test
    fun permitsWithTheirCarsAndTheOptionsAreShownWithTheParkingToken() {
        StandInLogIn.logIn("40000001", "token-kari-1")
        val root = show(ParkingFragment())
        val tickets = root.findViewById<RecyclerView>(R.id.parking_ticket_list)
        val options = root.findViewById<RecyclerView>(R.id.parking_option_list)
        // For this user, exactly one permit row and one option row are expected.
        awaitThat(root) { tickets.childCount == 1 && options.childCount == 1 }

        assertTrue(texts(tickets).containsAll(listOf("Beboerparkering sone 3", "EL12345", "Leaf")))
        assertTrue(texts(options).contains("Beboerparkering"))
        // A token must be saved by the time both lists are shown.
        assertNotNull(UserToken.getSaved(app))
    }

    @Test
    fun aCarAddedFillsThePermitAndAnotherCarIsSwappedOntoIt() {
        StandInLogIn.logIn("40000001", "token-kari-1")
        val root = show(ParkingFragment())
        val tickets = root.findViewById<RecyclerView>(R.id.parking_ticket_list)
        awaitThat(root) { tickets.childCount == 1 }

        // The add button in the permit row is used while the permit still has room, which the
        // check below contrasts with once it is full.
        tickets.findViewById<View>(R.id.add_car_button).performClick()
        val add = ShadowDialog.getLatestDialog() as AlertDialog
        // The number is entered as "cd 11111" and expected back as CD11111, so it is upper-cased
        // and its space removed before it reaches the screen and the server.
        add.findViewById<TextView>(R.id.registration_number)!!.text = "cd 11111"
        add.findViewById<TextView>(R.id.nick)!!.text = "Ny"
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitThat(root) { texts(tickets).contains("CD11111") }
        // The existing car comes first and the added one second, as the server returns them.
        assertEquals(listOf("EL12345", "CD11111"), permitCars())
        // The permit is full now: no add button, and its cars can be swapped.
        assertEquals(View.GONE, tickets.findViewById<View>(R.id.add_car_button).visibility)

        (tickets.findViewById<View>(R.id.car_list) as RecyclerView).getChildAt(0).performClick()
        // Tapping the first car of the permit opens a dialog listing cars to swap in. That list
        // fills asynchronously, hence the wait for its single row.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<RecyclerView>(R.id.list)!!
        awaitThat(root) { list.childCount == 1 }
        list.getChildAt(0).performClick()
        awaitThat(root) { texts(tickets).contains("AB98765") }

        // The chosen car takes the place of the tapped first car, so the added car keeps second
        // place.
        assertEquals(listOf("AB98765", "CD11111"), permitCars())
    }

    @Test
    fun aCarWithoutRegistrationNumberIsNotSent() {
        StandInLogIn.logIn("40000001", "token-kari-1")
        val root = show(ParkingFragment())
        val options = root.findViewById<RecyclerView>(R.id.parking_option_list)
        awaitThat(root) { options.childCount == 1 }

        // Uses the option row's own add button. The positive button is pressed with both fields
        // left empty, and the dialog must then stay open while the user still has two cars.
        options.findViewById<View>(R.id.add_car_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(dialog.isShowing)
        assertEquals(2, app.user.cars.size)
    }

    @Test
    fun leavingTheScreenWhileThePermitsLoadIsSafe() {
        StandInLogIn.logIn("40000001", "token-kari-1")
        // The activity and fragment are set up by hand, so the fragment can be removed inside the
        // same block that adds it.
        val fragments = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val fragment = ParkingFragment()
        // Adds and then removes the fragment inside runLoadsStartedBy. The test has no assertion,
        // so it passes as long as nothing throws.
        StandInLogIn.runLoadsStartedBy {
            fragments.beginTransaction().add(android.R.id.content, fragment).commitNow()
            fragments.beginTransaction().remove(fragment).commitNow()
        }
    }

    @Test
    fun loggedOutShowsTheLogInMessage() {
        // No logIn call precedes this. A single idle runs the posted work before the message is
        // read.
        val root = show(ParkingFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val message = root.findViewById<TextView>(R.id.parking_message)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(app.getString(R.string.parking_log_in_first), message.text.toString())
    }
}
