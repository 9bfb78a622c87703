/*
 * Hosts SettingsFragment in a bare AppCompatActivity and checks its rows against the server
 * started on port 18080. Each test logs a seed user in before open(), so the fragment has a user
 * to show. Navigation rows are checked by the intent each click starts. Edits go through the
 * fragment's dialogs and are confirmed by re-reading the user from the server inside idleUntil.
 */
package no.syrorix.mobillett.settings

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.CreditCardListActivity
import no.syrorix.mobillett.activity.PaymentChannelSelectionActivity
import no.syrorix.mobillett.activity.RefillSelectAmountActivity
import no.syrorix.mobillett.activity.SecurityActivity
import no.syrorix.mobillett.activity.SubUsersActivity
import no.syrorix.mobillett.fragments.SettingsFragment
import no.syrorix.mobillett.settings.StandInLogIn.finishBackgroundLoads
import no.syrorix.mobillett.settings.StandInLogIn.idleUntil
import no.syrorix.mobillett.settings.StandInLogIn.installManifestProviders
import no.syrorix.mobillett.settings.StandInLogIn.logIn
import no.syrorix.mobillett.settings.StandInLogIn.serverUser
import no.syrorix.mobillett.utility.MobillettApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The settings hub: what it shows, the screens it opens and the changes it makes on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MobillettApplication::class)
class SettingsFragmentTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(18080)
        // Robolectric gives each test a new application, so WorkManager and Picasso's provider are
        // set up again for it here.
        installManifestProviders(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopServer() = server.stop()

    private fun open(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment and builds its views before open returns, so the rows
        // can be found at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsFragment()).commitNow()
        return activity
    }

    /**
     * The row layout comes from the architectureutils library, so its subtitle id is taken from
     * that library's R class.
     */
    private fun AppCompatActivity.subtitle(rowId: Int): String =
        findViewById<View>(rowId).findViewById<TextView>(no.syrorix.android.architectureutils.R.id.subtitle).text.toString()

    @Test
    fun hubShowsTheUserAndOpensEachScreen() {
        logIn("40000001", "token-kari-1")
        val activity = open()

        // The username row shows the phone number logged in with, and the email row the email the
        // server holds for that user.
        assertEquals("40000001", activity.subtitle(R.id.username))
        assertEquals("kari@example.no", activity.subtitle(R.id.email))
        // This seed user is not a sub-user, so the sub-user block stays hidden; the seed user
        // 40000002 in subUserRemovesTheParentUser shows it.
        assertFalse(activity.findViewById<View>(R.id.sub_user_wrapper).isShown)
        for ((row, screen) in listOf(
            R.id.refill to RefillSelectAmountActivity::class.java,
            R.id.credit_cards to CreditCardListActivity::class.java,
            R.id.payment_channel to PaymentChannelSelectionActivity::class.java,
            R.id.sub_users to SubUsersActivity::class.java,
            R.id.security to SecurityActivity::class.java
        )) {
            // Each click's intent is taken off the queue by nextStartedActivity, so each check
            // sees only the intent its own row started.
            activity.findViewById<View>(row).performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun emailAndAutomaticReceiptAreStoredOnTheUser() {
        val app = logIn("40000001", "token-kari-1")
        val activity = open()

        activity.findViewById<View>(R.id.email).performClick()
        // The dialog's `!!` fails the test if the email dialog is not the one shown last.
        latestDialog().findViewById<EditText>(R.id.etUserDataDialogEmail)!!.setText("kari.nordmann@example.no")
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The new email is sent in the background; the test waits until the server holds it.
        idleUntil { serverUser(app).email == "kari.nordmann@example.no" }

        activity.findViewById<View>(R.id.autoreceipt).performClick()
        // The automatic receipt row changes the setting on a click alone, with no dialog in
        // between.
        idleUntil { serverUser(app).hasAutoReceipt() }
    }

    @Test
    fun aChangeTheServerRefusesAfterTheScreenWasLeftIsLetGo() {
        val app = logIn("40000001", "token-kari-1")
        val activity = open()
        // With a token the server refuses, the change made next is answered with a refusal.
        app.prefs.password = "token-no-longer-valid"

        activity.findViewById<View>(R.id.autoreceipt).performClick()
        // The fragment is removed before that refusal comes back. finishBackgroundLoads then runs
        // the load and its posted answer, and the test passes as long as nothing thrown there
        // escapes.
        activity.supportFragmentManager.run { beginTransaction().remove(fragments.single()).commitNow() }

        finishBackgroundLoads()
    }

    @Test
    fun usernameLogsOut() {
        val app = logIn("40000001", "token-kari-1")
        val activity = open()

        activity.findViewById<View>(R.id.username).performClick()
        // The username row asks before logging out, and the positive button confirms.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        assertFalse(app.isLoggedIn)
        // After logout the fragment shows its login view in place of the user's rows.
        assertTrue(activity.findViewById<View>(R.id.login_view).isShown)
    }

    @Test
    fun subUserRemovesTheParentUser() {
        // The seed user 40000002 is a sub-user, so the remove-parent block is shown.
        val app = logIn("40000002", "token-ola-1")
        val activity = open()
        assertTrue(activity.findViewById<View>(R.id.sub_user_wrapper).isShown)

        activity.findViewById<View>(R.id.remove_parent_user_button).performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        // The local user object changes once the background call returns; the server's copy is
        // checked as well.
        idleUntil { !app.user.isSubUser }
        assertFalse(serverUser(app).isSubUser)
    }
}
