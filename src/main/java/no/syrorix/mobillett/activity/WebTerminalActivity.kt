/*
 * Shows an external payment web page and, once payment succeeds, returns the ticket id to the
 * caller and refreshes the user's funds before closing. The URL and ticket id come from the launch
 * arguments. The base class loads the page and calls back here on cancel or success. The loading
 * indicator is switched on at creation and again during the funds refresh.
 */
package no.syrorix.mobillett.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import no.syrorix.android.architectureutils.activityarguments.ActivityArgumentsDelegate
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.architectureutils.externalpayment.ExternalPaymentWebViewActivity
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.R
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.utility.MobillettApplication

class WebTerminalActivity : ExternalPaymentWebViewActivity() {
    private val arguments by ActivityArgumentsDelegate(Arguments::class)

    data class Arguments(
            val webTerminalUrl: String,
            val ticketId: String?
    ) : BundleData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setIsLoading(true)
    }

    override fun getExternalPaymentUrl(): String = arguments.webTerminalUrl

    /**
     * Returning false means this activity intercepts no URLs and leaves every one to the base
     * class.
     */
    override fun handleSpecialUrl(url: String): Boolean {
        return false
    }

    override fun onExternalPaymentCancelled() {
        super.onExternalPaymentCancelled()

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onExternalPaymentSuccess(paymentMethodId: String) {
        setIsLoading(true)
        // The result is set before the refresh starts, so the caller gets RESULT_OK with the
        // ticket id even if the refresh fails. A null ticketId is put as a null extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID", arguments.ticketId))

        // Refresh the user's funds from the backend before closing
        BackgroundLoader(object : SimpleBackgroundTask<User>() {
            override fun onLoadExecute(): User = (application as MobillettApplication).user.downloadFunds(API(this@WebTerminalActivity))

            override fun onLoadError(exception: Exception) {
                // No toast is shown once the activity is already finishing.
                if (!isFinishing)
                    Toast.makeText(this@WebTerminalActivity, exception.message ?: "Unknown error", Toast.LENGTH_SHORT).show()
            }

            override fun onLoadEnd() {
                // Closing happens in onLoadEnd, after the refresh task reports its end, not
                // straight after payment success.
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }).start()
    }
}
