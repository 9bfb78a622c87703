/*
 * Hosts TicketListFragment in a bare activity after logging in the seed user 40000001, against the
 * server on port 18080. It reads the rows by laying the RecyclerView out by hand and keeping only
 * its TicketItemView children. Tests press row overlays, tabs, popup menu items and row views.
 * They then check the rows, the activities started, the notifications posted, the server's request
 * log and the messages it records. The notifications only appear once notifications() runs the
 * services the app started.
 */
package no.syrorix.mobillett.tickets

import android.app.NotificationManager
import android.app.Service
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.android.architectureutils.activityarguments.ACTIVITY_ARGUMENTS_KEY
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.ControlCodeActivity
import no.syrorix.mobillett.activity.QrActivity
import no.syrorix.mobillett.fragments.TicketListFragment
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.settings.StandInLogIn.finishBackgroundLoads
import no.syrorix.mobillett.settings.StandInLogIn.idleUntil
import no.syrorix.mobillett.settings.StandInLogIn.installManifestProviders
import no.syrorix.mobillett.settings.StandInLogIn.logIn
import no.syrorix.mobillett.view.TicketItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import no.syrorix.mobillett.utility.MobillettApplication
import standin.StandInServer

/** My tickets: the list from the server, its two tabs and the actions on a ticket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MobillettApplication::class)
class TicketListFragmentTest {

    private lateinit var server: StandInServer
    private lateinit var activity: AppCompatActivity
    private lateinit var list: RecyclerView

    @Before
    fun startServerAndOpenTicketsAsKari() {
        server = StandInServer.start(18080)
        // Named after its package as on a phone, so WorkManager runs the app's work in this process.
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        installManifestProviders(RuntimeEnvironment.getApplication())
        // Logging in must come before the fragment is created, so the first load asks for this
        // user's tickets.
        logIn("40000001", "token-kari-1")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TicketListFragment.newInstance(null)).commitNow()
        list = activity.findViewById(R.id.ticket_list)
        // The list loads in the background, so each test starts only once at least one row is laid
        // out.
        idleUntil { list.isShown && rows().isNotEmpty() }
    }

    @After
    fun stopServer() = server.stop()

    /** The ticket rows laid out now (the flex discount infobox is not one). */
    private fun rows(): List<TicketItemView> {
        // A RecyclerView only creates children for the area it is laid out in. A height of 20000
        // lets every row become a child, so childCount covers them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TicketItemView>()
    }

    /**
     * isShown is true only when the view and all its parents are visible, so an overlay inside a
     * hidden block counts as not shown.
     */
    private fun TicketItemView.shows(id: Int) = findViewById<View>(id).isShown

    /**
     * Looked up inside standard_ticket_content, so the time read is that block's.
     */
    private fun TicketItemView.remainingTimeView() =
        findViewById<View>(R.id.standard_ticket_content).findViewById<TextView>(R.id.remaining_time)

    private fun TicketItemView.remainingTime() = remainingTimeView().text.toString()

    private fun TicketItemView.pressOverlayButton(overlayId: Int) =
        findViewById<View>(overlayId).findViewById<View>(R.id.overlay_button).performClick()

    @Test
    fun activeTabListsRunningTicketsWithTimeLeftAndExpiredTabTheRest() {
        // Kari: one running ticket, one on another phone, one waiting for activation; one expired.
        assertEquals(3, rows().size)
        // The running ticket is the row showing neither overlay; single fails unless exactly one
        // row is like that.
        val running = rows().single { !it.shows(R.id.unowned_overlay) && !it.shows(R.id.inactive_overlay) }
        // The first argument is the failure message, so a mismatch shows the actual text.
        assertTrue(running.remainingTime(), running.remainingTime().matches(Regex("\\d+:\\d\\d:\\d\\d")))
        assertTrue(running.remainingTime() != "00:00:00")
        // Under 6 hours left the clock is all the time left there is: it is on the screen.
        assertTrue(running.remainingTimeView().isShown)

        // The tab sits outside the list, so it is found from the root view.
        list.rootView.findViewById<View>(R.id.expired_tickets).performClick()
        // Switching tabs reloads the list; the expired tab holds one ticket, whose time left reads
        // zero.
        idleUntil { rows().size == 1 }
        assertEquals("00:00:00", rows().single().remainingTime())
    }

    /** The notifications on the screen; the services the app started (WorkManager's foreground one) run first. */
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    /**
     * Drains Robolectric's queue of started services: nextStartedService removes each intent, and
     * the loop ends when it returns null.
     */
    private fun notifications(): List<android.app.Notification> {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            // Each intent is resolved to its service class by name, since the intent may not name
            // the class itself.
            val name = app.packageManager.resolveService(intent, 0)!!.serviceInfo.name
            // A controller is kept per service name, so a service is created once and later
            // intents reach that same instance as new commands. The start id is the map's size.
            @Suppress("UNCHECKED_CAST")
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create() }
                .withIntent(intent).startCommand(0, services.size)
        }
        // Returns every notification the shadowed NotificationManager still holds, once the
        // services have had their turn.
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    }

    @Test
    fun logOutEndsTheOngoingTicketNotification() {
        // The list put Kari's running ticket in an ongoing notification.
        idleUntil { notifications().isNotEmpty() }

        (RuntimeEnvironment.getApplication() as MobillettApplication).doLogOut()

        // Logging out is expected to remove the ongoing notification after the started services
        // have run again.
        idleUntil { notifications().isEmpty() }
    }

    @Test
    fun ticketOnAnotherPhoneShowsUnownedOverlayAndIsMovedHere() {
        // Pressing the overlay's button moves the ticket to this phone through the server.
        rows().single { it.shows(R.id.unowned_overlay) }.pressOverlayButton(R.id.unowned_overlay)

        // The list is hidden while the move loads, so its rows count only once it shows again.
        idleUntil { list.isShown && rows().size == 3 && rows().none { it.shows(R.id.unowned_overlay) } }
    }

    @Test
    fun waitingTicketIsActivated() {
        rows().single { it.shows(R.id.inactive_overlay) }.pressOverlayButton(R.id.inactive_overlay)

        // Activation is expected to leave the three rows with none still waiting.
        idleUntil { list.isShown && rows().size == 3 && rows().none { it.shows(R.id.inactive_overlay) } }
    }

    @Test
    fun ticketOpensItsQrCodeAndItsControlCode() {
        // Both screens open from the running ticket's standard content block.
        val content = rows().single { !it.shows(R.id.unowned_overlay) && !it.shows(R.id.inactive_overlay) }
            .findViewById<View>(R.id.standard_ticket_content)

        content.findViewById<View>(R.id.ticket_type_view).performClick()
        // Built from the intent the row started, so QrActivity gets the ticket as its arguments.
        val qr = Robolectric.buildActivity(QrActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The native control-code library cannot be had here: the screen shows its own "###".
        assertEquals("###", qr.findViewById<TextView>(R.id.qr_cipher).text.toString())
        // The serial comes from the ticket itself, so it is filled even without the control-code
        // library.
        assertTrue(qr.findViewById<TextView>(R.id.qr_serial).text.isNotEmpty())

        // The progress bar doubles as the way into the control code screen.
        content.findViewById<View>(R.id.progress_bar).performClick()
        val control = Robolectric.buildActivity(ControlCodeActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The word of the day must be filled on the control code screen.
        assertTrue(control.findViewById<TextView>(R.id.todays_word).text.isNotEmpty())
    }

    /** The QR screen still reloads its ticket's image on a reload broadcast after it was paused and resumed. */
    @Test
    fun qrCodeReloadsAfterTheScreenWasPausedAndResumed() {
        rows().single { !it.shows(R.id.unowned_overlay) && !it.shows(R.id.inactive_overlay) }
            .findViewById<View>(R.id.ticket_type_view).performClick()
        val qrIntent = shadowOf(activity).nextStartedActivity
        // The ticket id is read from the arguments the list put in the intent, to build the
        // expected request path below.
        val ticketId = (qrIntent.getSerializableExtra(ACTIVITY_ARGUMENTS_KEY) as QrActivity.Arguments).ticket.id
        val qr = Robolectric.buildActivity(QrActivity::class.java, qrIntent).setup()
        // Lets the screen's first loads finish, so their requests fall before the log capture
        // starts.
        finishBackgroundLoads()
        // Pausing and resuming is the case under test: the reload broadcast must still reach the
        // screen afterwards.
        qr.pause().resume()

        // The server logs each request on System.out; the list reloads too, so only the image's request counts.
        val serverLog = java.io.ByteArrayOutputStream()
        val out = System.out
        // The PrintStream flushes on each println, so every server log line lands in the buffer
        // before the check.
        System.setOut(java.io.PrintStream(serverLog, true))
        try {
            // The broadcast names the ticket, so the screen is expected to fetch that ticket's
            // image again.
            LocalBroadcastManager.getInstance(qr.get()).sendBroadcast(
                android.content.Intent("reload_tickets").putExtra(Ticket.EXTRA_TICKET_ID, ticketId))
            finishBackgroundLoads()
        } finally {
            // Restored in finally, so a failure inside does not leave System.out pointing at the
            // buffer.
            System.setOut(out)
        }
        // Matches the exact request path and status, which only the image fetch produces.
        assertTrue(serverLog.toString().contains("GET /api/user/tickets/$ticketId/qr.png -> 200"))
    }

    @Test
    fun receiptIsSentToAValidEmailAddressOnly() {
        rows().single { !it.shows(R.id.unowned_overlay) && !it.shows(R.id.inactive_overlay) }
            .findViewById<View>(R.id.popup_menu_button).performClick()
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        // The menu item is passed straight to the popup's listener, and the looper is idled so the
        // receipt dialog it opens is shown.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.popup_action_send_receipt))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val email = dialog.findViewById<android.widget.EditText>(R.id.etReceiptDialogEmail)!!

        email.setText("not an address")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // An entry that is not an email address keeps the dialog open and sends nothing.
        assertTrue(dialog.isShowing)

        email.setText("kari@example.no")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // A valid address closes the way to sending; the server records the mail as an SMTP
        // message.
        idleUntil { server.messages().any { it.startsWith("SMTP") && it.contains("to kari@example.no") } }
        // Exactly one SMTP message, so the refused entry earlier sent none.
        assertEquals(1, server.messages().count { it.startsWith("SMTP") })
    }
}
