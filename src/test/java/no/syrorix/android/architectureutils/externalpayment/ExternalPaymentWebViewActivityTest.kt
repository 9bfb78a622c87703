/*
 * Runs a small ExternalPaymentWebViewActivity subclass under Robolectric and feeds URLs to the
 * WebView client the activity installs, as if the payment page had navigated. A success URL must
 * be consumed, and its payment method id passed, URL-decoded, to onExternalPaymentSuccess. A
 * cancel URL must be consumed and must finish the activity with RESULT_CANCELED.
 */
package no.syrorix.android.architectureutils.externalpayment

import android.app.Activity
import android.os.Bundle

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payment page ends the payment by leaving to the success or the cancel URL. */
@RunWith(RobolectricTestRunner::class)
class ExternalPaymentWebViewActivityTest {

    class PaymentActivity : ExternalPaymentWebViewActivity() {
        val succeeded = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate, so the layout that call inflates is styled by a Material
            // Components theme.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun getExternalPaymentUrl() = "http://localhost/pay"
        /**
         * Returning false means the subclass takes no URL, so every test URL reaches the base
         * class's own handling.
         */
        override fun handleSpecialUrl(url: String) = false
        override fun onExternalPaymentSuccess(paymentMethodId: String) {
            succeeded.add(paymentMethodId)
        }
    }

    private fun open() = Robolectric.buildActivity(PaymentActivity::class.java).create().get()

    /**
     * Calls shouldOverrideUrlLoading directly on the client the shadow recorded; true means the
     * activity consumed the URL instead of loading it.
     */
    private fun leaveTo(activity: PaymentActivity, url: String) =
        shadowOf(activity.getWebView()).webViewClient.shouldOverrideUrlLoading(activity.getWebView(), url)

    @Test
    fun successUrlHandsOverThePaymentMethodId() {
        val activity = open()
        assertEquals("http://localhost/pay", shadowOf(activity.getWebView()).lastLoadedUrl)

        // The %20 in the query decodes to a space, so the id recorded is "card 42".
        assertTrue(leaveTo(activity, "mobillett:transsuccess?paymentMethodId=card%2042"))
        assertEquals(listOf("card 42"), activity.succeeded)
    }

    @Test
    fun cancelUrlClosesAsCancelled() {
        val activity = open()

        assertTrue(leaveTo(activity, "mobillett:transcancel"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
