/*
 * Robolectric tests of PaymentHelper against a StandInServer that each test starts on port 18080
 * and stops afterwards. logIn signs in with a number and token and builds a new API. check runs
 * startPurchase in a fresh FragmentActivity with a view-less fragment and returns, in order, the
 * PaymentListener calls made before it returned. The last test follows a posted card order from
 * confirmOrderExternallyOrError into WebTerminalActivity and through the terminal page's redirect.
 */
package no.syrorix.mobillett.utility

import android.app.Activity
import android.content.ComponentName
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.WebTerminalActivity
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.interfaces.PaymentListener
import no.syrorix.mobillett.model.OrderSummaryResponse
import no.syrorix.mobillett.model.PaymentChannel
import no.syrorix.mobillett.model.TicketOrderRequest
import no.syrorix.mobillett.model.TicketOrderRequestElement
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.model.getTicketOrderLink
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import standin.StandInServer

/** The checks before a purchase and the card payment after it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PaymentHelperTest {

    private lateinit var server: StandInServer
    private val app = RuntimeEnvironment.getApplication() as MobillettApplication
    private lateinit var api: API

    @Before
    fun setUp() {
        server = StandInServer.start(18080)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun logIn(number: String, token: String) {
        no.syrorix.mobillett.settings.StandInLogIn.logIn(number, token)
        api = API(app)
    }

    private fun channel(id: String) = PaymentChannel.getPaymentChannelById(app, id)

    /**
     * Only the fifth argument, the amount, varies between tests; the lists stay empty, the string
     * blank and the last two null.
     */
    private fun summary(amount: Double) = OrderSummaryResponse(emptyList(), emptyList(), emptyList(), "", amount, null, null)

    /**
     * Records each callback as a word, in call order; the tests compare the whole list, so an
     * extra or missing call fails them.
     */
    private class Outcome : PaymentListener {
        val said = mutableListOf<String>()
        override fun onNewCreditCardRequired() { said.add("card") }
        override fun onRefillRequired() { said.add("refill") }
        override fun onPaymentReadyToBeProcessed(paymentMethodId: String?) { said.add("ready $paymentMethodId") }
    }

    private fun check(summary: OrderSummaryResponse, channel: PaymentChannel, methodId: String?): List<String> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        // The list is read as soon as startPurchase returns, so only callbacks made within that
        // call are counted.
        return Outcome().also { PaymentHelper.startPurchase(activity, fragment, it, summary, channel, methodId) }.said
    }

    @Test
    fun accountShortOfTheAmountSendsToRefill() {
        logIn("40000001", "token-kari-1") // 250 kr on the account
        assertEquals(listOf("refill"), check(summary(300.0), channel("account"), "acc-1"))
        // With 250 on the account, 300 asks for a refill while exactly 250 goes ahead, so an
        // amount equal to the balance is enough.
        assertEquals(listOf("ready acc-1"), check(summary(250.0), channel("account"), "acc-1"))
    }

    @Test
    fun cardChannelPaysWithAnUnexpiredCardOrAsksForOne() {
        logIn("40000001", "token-kari-1") // card-2 has expired
        // card-2 is asked for but has expired, so the expected outcome is payment with card-1.
        assertEquals(listOf("ready card-1"), check(summary(40.0), channel("creditcard"), "card-2"))
        logIn("40000002", "token-ola-1") // no cards
        // With no cards and no method id, the listener is told a new card is needed.
        assertEquals(listOf("card"), check(summary(40.0), channel("creditcard"), null))
    }

    @Test
    fun cardOrderGoesToTheWebTerminalAndComesBackUnpaid() {
        logIn("40000001", "token-kari-1")
        val order = app.user.getTicketOrderLink().httpPost(api, TicketOrderRequest(
            "creditcard", "card-1", listOf(TicketOrderRequestElement("101", 1)), "op-1", "A", "B"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // The error callback rethrows so that any error fails the test; 4 is the request code
        // checked below.
        PaymentHelper.confirmOrderExternallyOrError(activity, order, { throw it }, channel("creditcard"), 4)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ComponentName(app, WebTerminalActivity::class.java), started.intent.component)
        assertEquals(4, started.requestCode)
        val terminal = Robolectric.buildActivity(WebTerminalActivity::class.java, started.intent).setup().get()
        val page = shadowOf(terminal.getWebView()).lastLoadedUrl
        // The person pays on the page; the stand-in's terminal never takes the money.
        val answer = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url(page).post("".toRequestBody()).build()).execute()
        // The POST above is sent without following redirects so that its Location header can be
        // handed to the WebView client, as if the page had navigated there.
        shadowOf(terminal.getWebView()).webViewClient.shouldOverrideUrlLoading(terminal.getWebView(), answer.header("Location")!!)

        // The terminal closes itself with RESULT_CANCELED, the result of an order left unpaid.
        assertTrue(terminal.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terminal).resultCode)
    }
}
