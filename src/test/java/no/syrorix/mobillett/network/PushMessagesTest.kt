/*
 * Delivers push payloads to the app's own messaging service the way the platform would, with a
 * StandInServer on port 18080. setUp redirects System.out into serverLog, so tests can count token
 * registrations and look for requests the server printed. push finds the service class the
 * manifest registers for the messaging event, builds it under Robolectric and hands it the message
 * on a separate thread. awaitThat then idles the main looper until the expected effect shows.
 * Tests cover reloading tickets and user data, silent versus notifying messages, notification
 * stacking and clearing, reload messages while logged out, and registering a changed token only
 * once.
 */
package no.syrorix.mobillett.network

import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import no.syrorix.mobillett.R
import no.syrorix.mobillett.broadcast.ClearNotificationsBroadcastReceiver
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.settings.StandInLogIn
import no.syrorix.mobillett.utility.MobillettApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.push.PushService
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL

/** Push messages handed to the app's messaging service as the push service does, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    private lateinit var server: StandInServer
    private val app = RuntimeEnvironment.getApplication() as MobillettApplication
    /**
     * A getter, so each read asks the shadow NotificationManager for the notifications posted so
     * far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Holds everything printed during a test. out keeps the real stream so tearDown can restore
     * it.
     */
    private val serverLog = ByteArrayOutputStream()
    private val out = System.out

    @Before
    fun setUp() {
        // Autoflush is on, so each println reaches serverLog at once and can be counted while the
        // test runs.
        System.setOut(PrintStream(serverLog, true))
        server = StandInServer.start(18080)
        // As on a phone, the app's process is named after its package (Robolectric leaves it null),
        // so WorkManager knows it runs in the default process and runs work itself.
        app.applicationInfo.processName = app.packageName
        // Installed after the process name is set, so the providers see the default process.
        StandInLogIn.installManifestProviders(app)
    }

    @After
    fun tearDown() {
        server.stop()
        System.setOut(out)
    }

    /** The push service hands a message to the app's messaging service (the manifest's MESSAGING_EVENT service). */
    private fun push(vararg data: Pair<String, String>) {
        // setPackage limits resolution to this app, so resolveService finds the manifest's own
        // service. If none is declared, the !! throws.
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(app.packageManager.resolveService(event, 0)!!.serviceInfo.name) as Class<out Service>
        // Each data pair goes in as a string extra on a RECEIVE intent.
        val message = Intent("com.google.android.c2dm.intent.RECEIVE")
        data.forEach { message.putExtra(it.first, it.second) }
        val service = Robolectric.buildService(cls, message).create().get() as FirebaseMessagingService
        // handleIntent runs off the main thread and is joined, so the service has handled the
        // message when push returns. Anything it posted to the main looper still needs awaitThat
        // to run.
        Thread { service.handleIntent(message) }.apply { start() }.join()
    }

    /**
     * The same polling as in the fragment tests but without a layout pass, since these conditions
     * read adapters, notifications and counters. The limit is ten seconds.
     */
    private fun awaitThat(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("not done in time", condition())
    }

    /**
     * Counts how often the phrase appears in the captured server output by splitting on it and
     * subtracting one.
     */
    private fun registrations() = serverLog.toString().split("push token registered").size - 1

    @Test
    fun reloadTicketsMessageShowsTheTicketTheServerAdded() {
        StandInLogIn.logIn("40000001", "token-kari-1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the tickets screen, as the side menu shows it
        val fragment = Class.forName("no.syrorix.mobillett.fragments.TicketListFragment").getDeclaredConstructor().newInstance() as Fragment
        // The fragment is created through its no-argument constructor and attached with commitNow,
        // so its ticket list exists right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.ticket_list)
        // Waits until the tickets the server already holds are shown, then remembers how many
        // there are.
        awaitThat { (list.adapter?.itemCount ?: 0) > 0 }
        val before = list.adapter!!.itemCount

        // the same user buys a ticket on another device
        val order = URL("http://127.0.0.1:18080/api/user/ticketorder").openConnection() as HttpURLConnection
        order.requestMethod = "POST"
        order.doOutput = true
        order.setRequestProperty("Content-Type", "application/json")
        order.setRequestProperty("WTW-User", "40000001")
        order.setRequestProperty("WTW-Token", "token-kari-1")
        // Same user and token as the app but a different device header, so the order is made
        // outside the app under test.
        order.setRequestProperty("WTW-Device", "another-device")
        order.outputStream.use {
            it.write("""{"paymentChannelId":"account","paymentMethodId":"acc-1","fromId":"A","toId":"A","elements":[{"typeId":"101","quantity":1}]}""".toByteArray())
        }
        // The order must succeed before the push is sent; otherwise the wait below could never be
        // met.
        assertEquals(200, order.responseCode)

        // Only the push tells the app to reload, and the list must grow by exactly the one ticket
        // just ordered.
        push("cmd" to "reload_tickets", "silent" to "true")
        awaitThat { list.adapter!!.itemCount == before + 1 }
    }

    @Test
    fun notifyingMessageOpensTheAppAtItsTicket() {
        StandInLogIn.logIn("40000001", "token-kari-1")
        // Without a cmd, the message notifies, carrying a title, a text and a ticket id.
        push("title" to "Billett", "message" to "Billetten din er klar", "ticketid" to "t-42")

        awaitThat { notifications.size == 1 }
        val notification = notifications[0]
        assertEquals("Billetten din er klar", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // The shadow exposes the intent inside the PendingIntent, so the test can check which
        // activity it opens and that the ticket id travels under Ticket.EXTRA_TICKET_ID.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals("no.syrorix.mobillett.activity.SideMenuActivity", opens.component!!.className)
        assertEquals("t-42", opens.getStringExtra(Ticket.EXTRA_TICKET_ID))
    }

    @Test
    fun tokenChangeIsSentToTheServerOnce() {
        StandInLogIn.logIn("40000001", "token-kari-1")
        // After PushService.renewToken, the first check must register the token with the server,
        // seen once in the log.
        PushService.renewToken(app)
        CloudHelper.checkForCloudTokenChanges(app)
        awaitThat { registrations() == 1 }
        // Two more checks with the token unchanged must not register it again. The sleep and idle
        // give any such request time to reach the log before counting.
        CloudHelper.checkForCloudTokenChanges(app)
        CloudHelper.checkForCloudTokenChanges(app)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, registrations())
        // The token stored in the app's prefs must be the one the push service now holds.
        assertEquals(PushService.getToken(app), app.prefs.fcmToken)
    }

    @Test
    fun silentMessageReloadsWithoutNotifying() {
        StandInLogIn.logIn("40000001", "token-kari-1")
        val received = mutableListOf<String?>()
        // Records the ticket id of each local reload_tickets broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.getStringExtra(Ticket.EXTRA_TICKET_ID)
            }
        }, IntentFilter("reload_tickets"))

        // "TRUE" in capitals still counts as silent: the broadcast carries t-7 and no notification
        // is posted.
        push("cmd" to "reload_tickets", "ticketid" to "t-7", "silent" to "TRUE")

        awaitThat { received == listOf("t-7") }
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun reloadUserdataMessageLoadsTheUserAgainInTheBackground() {
        StandInLogIn.logIn("40000001", "token-kari-1")
        var reloaded = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                reloaded++
            }
        }, IntentFilter("reload_userdata"))
        // Clears the log so only requests caused by this push are checked.
        serverLog.reset()

        // The app must broadcast reload_userdata once, and the server log must show the user being
        // fetched again.
        push("cmd" to "reload_userdata", "silent" to "true")

        awaitThat { reloaded == 1 }
        assertTrue(serverLog.toString().contains("GET /api/user -> 200"))
    }

    @Test
    fun reloadMessagesAreIgnoredWhenLoggedOut() {
        // No logIn here. A reload command that carries a message text still posts no notification.
        // With nothing to wait for, a fixed sleep and one idle let any late result appear first.
        push("cmd" to "reload_funds", "message" to "Saldo oppdatert")
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun messagesAddUpUntilTheNotificationIsDismissed() {
        // Two messages share one notification whose number is 2 and whose inbox lines keep the
        // order of arrival.
        push("message" to "En")
        push("message" to "To")
        awaitThat { notifications.size == 1 && notifications[0].number == 2 }
        assertEquals(listOf("En", "To"), notifications[0].extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)!!.map { it.toString() })

        // Calling the receiver directly clears the collected messages, so the next one shows alone
        // as plain text with no inbox lines.
        ClearNotificationsBroadcastReceiver().onReceive(app, Intent())
        push("message" to "Tre")
        awaitThat { notifications[0].extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString() == "Tre" }
        assertNull(notifications[0].extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES))
    }
}
