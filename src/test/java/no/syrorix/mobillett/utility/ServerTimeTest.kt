/*
 * Serves a Date header one hour ahead from a MockWebServer, starts Tempo against it and waits up
 * to 5 s for a sync. It then checks that Time.nowAdjusted is within 2 s of that hour-ahead time.
 */
package no.syrorix.mobillett.utility

import android.app.Application
import io.tempo.Tempo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The app's clock follows the time of the server it talks to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerTimeTest {

    @Test
    fun nowAdjustedFollowsTheServersClock() {
        val hourAhead = System.currentTimeMillis() + 3_600_000
        // HTTP Date format: English day and month names from Locale.US, clock in GMT.
        val httpDate = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(hourAhead))
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setHeader("Date", httpDate).setBody("{}"))
            Tempo.initialize(RuntimeEnvironment.getApplication(), server.url("/api/").toString())

            val deadline = System.currentTimeMillis() + 5_000
            // Tempo.now() stays null until a sync has set an offset; polled every 10 ms.
            while (Tempo.now() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
            }
            // 2 s of slack covers the header's whole seconds and the time the sync and the test
            // take.
            assertEquals(hourAhead.toDouble(), Time.nowAdjusted().time.toDouble(), 2_000.0)
        }
        // no synced time is left behind for later tests
        Tempo.initialize(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/")
    }
}
