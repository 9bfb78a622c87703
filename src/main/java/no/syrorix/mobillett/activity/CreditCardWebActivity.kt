/*
 * Hosts the external web page where the user registers a new credit card, opened at the logged-in
 * user's add-card URL. When the page reports success with a payment method id, the user's cards
 * are downloaded again in the background. Only after that download does the activity finish with
 * RESULT_OK and an intent carrying the id, so the caller can find the new card on the user.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.widget.Toast
import no.syrorix.android.architectureutils.externalpayment.ExternalPaymentWebViewActivity
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.resultcontract.CreditCardWebActivityResultContract
import no.syrorix.mobillett.utility.MobillettApplication

class CreditCardWebActivity : ExternalPaymentWebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loading state is set before the page appears; this class clears it only in onLoadEnd
        // of the card download.
        setIsLoading(true)
    }

    override fun getExternalPaymentUrl(): String {
        try {
            return (applicationContext as MobillettApplication).user.addCreditCardUrl
        } catch (e: NotLoggedInException) {
            e.printStackTrace()
            throw NoSuchLinkException(e.message)
        }
    }

    override fun onExternalPaymentSuccess(paymentMethodId: String) {
        val loader = BackgroundLoader(object : SimpleBackgroundTask<Unit>() {
            // The download must finish before the result is set, because the list screen looks the
            // returned id up on app.user.
            override fun onLoadExecute() {
                (applicationContext as MobillettApplication).user.downloadCreditCards(
                    API(this@CreditCardWebActivity)
                )
            }

            override fun onLoadSuccess(data: Unit) {
                val result = CreditCardWebActivityResultContract.createResultIntent(paymentMethodId)
                setResult(RESULT_OK, result)
                finish()
            }

            override fun onLoadStart() {
                setIsLoading(true)
            }

            // On failure no result is set and the activity stays open; the message is shown only
            // while the activity is not finishing.
            override fun onLoadError(e: Exception) {
                if (!isFinishing) Toast.makeText(
                    this@CreditCardWebActivity,
                    e.message ?: "Unknown error", Toast.LENGTH_SHORT
                ).show()
            }

            override fun onLoadEnd() {
                setIsLoading(false)
            }
        }).apply { start() }
    }

    override fun handleSpecialUrl(url: String): Boolean {
        // No URL gets special handling here.
        return false
    }
}
