/*
 * Drives the account screens reached from the settings hub (refill, cards, sub-users, security
 * code and account deletion) under Robolectric, against the server started on port 18080 before
 * each test and stopped after it. Each test first logs a seed user in with StandInLogIn.logIn and
 * builds the screen's activity directly. It then acts through the screen's views and the dialogs
 * it shows. Last, it checks either the intent the screen started or the user as the server now
 * reports it through serverUser. Server changes arrive through background loads, so those checks
 * run inside idleUntil, which turns the main looper until the condition holds or ten seconds pass.
 */
package no.syrorix.mobillett.settings

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.AddSubUserManuallyActivity
import no.syrorix.mobillett.activity.CreditCardListActivity
import no.syrorix.mobillett.activity.DeleteAccountActivity
import no.syrorix.mobillett.activity.RefillSelectAmountActivity
import no.syrorix.mobillett.activity.RefillSelectPaymentMethodActivity
import no.syrorix.mobillett.activity.SecurityActivity
import no.syrorix.mobillett.activity.SubUsersActivity
import no.syrorix.mobillett.activity.WebTerminalActivity
import no.syrorix.mobillett.adapter.PaymentOptionsAdapter
import no.syrorix.mobillett.model.PaymentChannelType
import no.syrorix.mobillett.fingerprint.UnifiedAuthenticator
import no.syrorix.mobillett.model.Security
import no.syrorix.mobillett.prefs.SecurityPreferences
import no.syrorix.mobillett.resultcontract.AddSubUserActivityResultContract
import no.syrorix.mobillett.settings.StandInLogIn.idleUntil
import no.syrorix.mobillett.settings.StandInLogIn.logIn
import no.syrorix.mobillett.settings.StandInLogIn.serverUser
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
import org.robolectric.annotation.Config
import standin.StandInServer

/** The screens the settings hub opens, each used against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MobillettApplication::class)
class AccountScreensTest {

    /**
     * lateinit, so it is set by startServer before any test body reads it.
     */
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        // A new server per test, stopped in stopServer, so no test shares a server with another.
        server = StandInServer.start(18080)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * The dialog is taken anew as the one shown last, so this fills whichever dialog the previous
     * click opened. The `!!` fails the test at once if that dialog has no field with fieldId.
     * clickDialogButton also idles the main looper, so the dialog's handling of the press has run
     * before the caller checks anything.
     */
    private fun enterInLatestDialog(fieldId: Int, text: String) {
        latestDialog().findViewById<EditText>(fieldId)!!.setText(text)
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun refillAmountOutsideTheLimitsIsRefused() {
        logIn("40000001", "token-kari-1")
        // Only a login is needed before building the screen; the test does not wait on any load.
        val activity = Robolectric.buildActivity(RefillSelectAmountActivity::class.java).setup().get()

        // Each amount lies on one side of the allowed range and is expected to be refused. Each
        // round opens a new amount dialog through custom_amount, so the second round does not
        // reuse the first round's dialog.
        for (amount in listOf("10", "2500")) {
            activity.findViewById<View>(R.id.custom_amount).performClick()
            val amountDialog = latestDialog()
            enterInLatestDialog(R.id.amount, amount)
            // A refusal leaves the amount dialog open and puts a newer dialog on top. That is why
            // the latest dialog must differ from the one typed into.
            assertTrue(amountDialog.isShowing)
            assertTrue(latestDialog() != amountDialog)
            // nextStartedActivity takes the intent off Robolectric's queue, so null here means the
            // refused amount started nothing.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun refillIsPaidOnTheCardPageAndAddsNothingUntilPaid() {
        val app = logIn("40000001", "token-kari-1")
        val amounts = Robolectric.buildActivity(RefillSelectAmountActivity::class.java).setup().get()
        // Row 0 is the first preset amount, whatever its value; choosing it is expected to go
        // straight to the payment method screen.
        amounts.findViewById<RecyclerView>(R.id.amount_list).clickRow(0)
        val toPayment = shadowOf(amounts).nextStartedActivity
        assertEquals(RefillSelectPaymentMethodActivity::class.java.name, toPayment.component!!.className)

        // Built from the intent the amount screen started, so it gets the chosen amount as the app
        // would pass it.
        val payment = Robolectric.buildActivity(RefillSelectPaymentMethodActivity::class.java, toPayment).setup().get()
        val channels = payment.findViewById<RecyclerView>(R.id.list_view)
        // Finds the credit card channel by type rather than by position. If no channel has that
        // type, indexOfFirst gives -1, no view holder exists there, and the `!!` in clickRow fails
        // the test.
        channels.clickRow((channels.adapter as PaymentOptionsAdapter).items.indexOfFirst { it.first.type == PaymentChannelType.CREDITCARD })
        // The card choice goes through a background load before the next screen starts, so the
        // test waits for the started activity rather than reading it at once.
        idleUntil { shadowOf(payment).peekNextStartedActivity() != null }
        assertEquals(WebTerminalActivity::class.java.name, shadowOf(payment).nextStartedActivity.component!!.className)
        // Compared with no tolerance: the balance is still 250.0 because nothing is added until
        // the card page reports a payment, which this test never does.
        assertEquals(250.0, serverUser(app).funds, 0.0)
    }

    @Test
    fun cardIsRenamedAndAnotherDeletedOnTheServer() {
        val app = logIn("40000001", "token-kari-1")
        // The card rows load their logos with Picasso, whose provider is not in the app's manifest.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(app).build()) }
        // The intent carries a default CreditCardListActivity.Arguments through the library's
        // intent helper, as the screen reads its arguments from there.
        val activity = Robolectric.buildActivity(CreditCardListActivity::class.java,
            intent(CreditCardListActivity::class, RuntimeEnvironment.getApplication()).putArguments(CreditCardListActivity.Arguments()).get()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.card_list)

        // Row 0 opens the nickname dialog. The new name reaches the server in the background, so
        // idleUntil re-reads the server user until a card has that name.
        list.clickRow(0)
        enterInLatestDialog(R.id.etCreditcardDialogNickname, "Jobbkort")
        idleUntil { serverUser(app).creditCards.any { it.name == "Jobbkort" } }

        list.clickRow(1)
        // For row 1 the test expects the card dialog's negative button to lead to deletion, and
        // the dialog it opens to be confirmed with its positive button.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The delete is done once the server lists a single card.
        idleUntil { serverUser(app).creditCards.size == 1 }
    }

    @Test
    fun subUserIsAddedByNumber() {
        logIn("40000001", "token-kari-1")
        val activity = Robolectric.buildActivity(SubUsersActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.subusers_list)
        // Waits for the one existing sub-user row first, so the count of 2 below can only come
        // from the added one.
        idleUntil { list.adapter!!.itemCount == 1 }

        activity.findViewById<View>(R.id.add_subuser).performClick()
        // The add screen is never built: its result is delivered straight away with receiveResult.
        // The result intent comes from the contract's own createResultIntent, so it has the shape
        // the list screen reads.
        val toAdd = shadowOf(activity).nextStartedActivity
        assertEquals(AddSubUserManuallyActivity::class.java.name, toAdd.component!!.className)
        shadowOf(activity).receiveResult(toAdd, Activity.RESULT_OK,
            AddSubUserActivityResultContract.createResultIntent("47", "41234567", "Per"))

        idleUntil { list.adapter!!.itemCount == 2 }
        // The server records what it would send; the first two values given to createResultIntent
        // show up joined in the SMS it addresses.
        assertTrue(server.messages().any { it.startsWith("SMS to +47 41234567") })
    }

    @Test
    fun purchaseCodeIsAskedBeforeAPurchase() {
        logIn("40000001", "token-kari-1")
        val activity = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        // Choosing the purchase code option opens a dialog for the new code. After it is filled,
        // SecurityPreferences is expected to hold PURCHASE_CODE.
        activity.findViewById<View>(R.id.radio_button_purchase_code).performClick()
        enterInLatestDialog(R.id.etPurchaseCodeDialogCode, "4321")
        val type = SecurityPreferences(activity).securityType
        assertEquals(Security.Type.PURCHASE_CODE, type)

        var purchased = false
        // Each authenticate call shows its own code dialog, and the callback runs only if the code
        // entered matches the stored one. So after the wrong code the flag stays false, and a
        // second attempt is needed for the right one.
        UnifiedAuthenticator.authenticate(activity, type) { purchased = true }
        enterInLatestDialog(R.id.etPurchaseCodeDialogCode, "0000")
        assertFalse(purchased)
        UnifiedAuthenticator.authenticate(activity, type) { purchased = true }
        enterInLatestDialog(R.id.etPurchaseCodeDialogCode, "4321")
        assertTrue(purchased)
    }

    @Test
    fun deletingTheAccountEndsLoggedOut() {
        val app = logIn("40000002", "token-ola-1")
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        val delete = activity.findViewById<View>(R.id.delete_account_button)
        // Delete is pressed only once the screen's load has finished, shown by the hidden progress
        // overlay and the enabled button.
        idleUntil { !activity.findViewById<View>(R.id.progress_overlay).isShown && delete.isEnabled }

        delete.performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        // Deletion logs the app out in the background, so the test waits for isLoggedIn to drop.
        idleUntil { !app.isLoggedIn }
        // logIn throws once the server no longer accepts the number and token; runCatching turns
        // that throw into isFailure.
        assertTrue(runCatching { logIn("40000002", "token-ola-1") }.isFailure)
    }
}
