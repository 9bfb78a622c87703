/*
 * Shows InformationFragment in a Robolectric activity while a StandInServer answers on port 18080.
 * The test waits until the page list and the contact list each have at least three rows laid out,
 * then checks the page titles in order. It then checks that tapping the first page starts
 * InformationWebViewActivity with a page holding a price line, and that tapping the first contact
 * starts a view intent for a tel: URI. The server is started and stopped around each test, and the
 * manifest providers are installed on the application before it.
 */
package no.syrorix.mobillett.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.InformationWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import no.syrorix.mobillett.settings.StandInLogIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Information and contact against the stand-in server; no log-in is needed. */
@RunWith(RobolectricTestRunner::class)
class InformationFragmentTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // The port is fixed, so the server must be stopped in tearDown before the next test starts
        // another one.
        server = StandInServer.start(18080)
        StandInLogIn.installManifestProviders(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun pagesInTheirOrderOpenInTheWebViewAndContactLinksOpenTheirChannel() {
        // setup() brings the activity to resumed, so commitNow creates the fragment and attaches
        // its views under android.R.id.content immediately.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, InformationFragment()).commitNow()
        val root = activity.window.decorView
        val pages = root.findViewById<RecyclerView>(R.id.information)
        val contacts = root.findViewById<RecyclerView>(R.id.contact_link_list)
        // Results arrive from other threads. The loop idles the main looper to run posted results,
        // then measures and lays out the decor view 1080 px wide, because RecyclerView only
        // creates row views during layout. After ten seconds it gives up and the assertions below
        // fail.
        val deadline = System.currentTimeMillis() + 10_000
        while ((pages.childCount < 3 || contacts.childCount < 3) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
            Thread.sleep(10)
        }
        // Each row is read as a TextView, so a row whose root is another view type throws a
        // ClassCastException. The order checked is the order of the laid-out rows.
        assertEquals(listOf("Priser", "Billettregler", "Personvern"), (0 until pages.childCount).map { (pages.getChildAt(it) as TextView).text.toString() })

        pages.getChildAt(0).performClick()
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is used here to build the web view activity by hand.
        val opened = shadowOf(activity).nextStartedActivity
        val web = Robolectric.buildActivity(InformationWebViewActivity::class.java, opened).setup().get()
        // The shadow keeps the last loadDataWithBaseURL call, so this check only passes when the
        // page is loaded as data rather than by URL.
        val data = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data
        assertTrue(data.contains("Enkeltbillett voksen"))

        contacts.getChildAt(0).performClick()
        // Each nextStartedActivity call takes the next recorded intent, so this one comes from the
        // contact tap.
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, call.action)
        assertEquals("tel:+4722000000", call.dataString)
    }
}
