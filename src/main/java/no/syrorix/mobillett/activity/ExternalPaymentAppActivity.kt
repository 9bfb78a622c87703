/*
 * Runs one ticket payment through an external payment app: it opens the app's URL, waits for the
 * app to send the user back with a status in the intent data, and then confirms the payment with
 * the server. The flow is driven from onResume, which reads two flags in State together with the
 * newest intent to choose between launching the app, capturing the payment, or cancelling. State
 * is restored from the saved-instance bundle or built from the launch Arguments, so the flags
 * survive recreation while the user is in the other app. A successful capture returns RESULT_OK
 * with the ticket id and refreshes the user's funds before finishing.
 */
package no.syrorix.mobillett.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import java.net.URLDecoder

import no.syrorix.android.architectureutils.activityarguments.ActivityArgumentsDelegate
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.architectureutils.activityarguments.getSavedStateWithExplicitKClass
import no.syrorix.android.architectureutils.activityarguments.putSavedState
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.mobillett.R
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.databinding.ExternalPaymentAppActivityBinding
import no.syrorix.mobillett.model.PaymentChannel
import no.syrorix.mobillett.model.TicketOrderResponse
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.model.completeExternalPaymentAppPaymentLinkLink
import no.syrorix.mobillett.model.externalPaymentAppDownloadURLLink
import no.syrorix.mobillett.model.externalPaymentAppUrlLink
import no.syrorix.mobillett.utility.MobillettApplication
import no.syrorix.mobillett.utility.SimplePicassoTarget

class ExternalPaymentAppActivity : AppCompatActivity() {
    /**
     * Holds the flags and the order response; it must be set in onCreate before onResume reads it.
     */
    private lateinit var state: State
    private val viewBinding: ExternalPaymentAppActivityBinding by ActivityViewBindingDelegate(ExternalPaymentAppActivityBinding::class.java)
    private val arguments: Arguments by ActivityArgumentsDelegate(Arguments::class)

    private lateinit var api: API

    /**
     * Keeps a reference to the Picasso target so it stays alive until the dialog icon has loaded.
     */
    private var installDialogIconTarget: SimplePicassoTarget? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // On a first launch there is no bundle, so State starts with autoStartPayment true and
            // isCaptureStarted false, and the first onResume opens the payment app.
            state = savedInstanceState?.getSavedStateWithExplicitKClass(State::class, "saved_instance_state") ?: State(
                ticketOrderResponse = arguments.ticketOrderResponse
            )
        } catch (e: IllegalArgumentException) {
            // If the arguments or saved state cannot be read, the activity closes as cancelled
            // instead of running without a state.
            Toast.makeText(this, "Data missing, contact app support", Toast.LENGTH_SHORT).show()
            setResult(RESULT_CANCELED)
            finish()
        }
        api = API(this)
        viewBinding.buttonCancel.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        viewBinding.buttonRetry.setOnClickListener{
            authorizePayment()
        }
    }

    override fun onResume() {
        super.onResume()

        // The order of the checks matters: a pending launch comes first, then a success status,
        // then a known error status. Any other intent only sets the result to cancelled, so
        // backing out still reports a cancel.
        if (isReadyToAuthorize()) {
            authorizePayment()
        } else if (isReadyToCapture(intent)) {
            capturePayment()
        } else if (isError(intent)) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            setResult(RESULT_CANCELED)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedState(state)
    }

    private fun authorizePayment() {
        // Cleared before launching, so coming back to this activity does not open the payment app
        // a second time.
        state.autoStartPayment = false
        try {
            state.ticketOrderResponse.externalPaymentAppUrlLink.let {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.url))

                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // The payment app is not installed: offer to install it
            try {
                // Set back to true so that when the user returns from the app store, onResume
                // tries the payment app again.
                state.autoStartPayment = true
                (applicationContext as MobillettApplication).let {
                    PaymentChannel.getSelectedPaymentChannel(it).let { externalApp ->
                        externalApp
                            .let {
                                getInstallDialog(it).apply {
                                    show()
                                    // The dialog opens with a default info icon, and the channel's
                                    // own icon replaces it once Picasso has loaded the bitmap.
                                    api.authedPicassoSingleton.load(externalApp.iconLink.url)
                                        .into(SimplePicassoTarget { bitmap, _ ->
                                            setIcon(BitmapDrawable(baseContext.resources, bitmap))
                                        }.also { installDialogIconTarget = it })
                                }
                            }
                    }
                }
            } catch (e: Exception) {
                // Reached when the selected channel, its links or the install dialog cannot be
                // resolved, for example when the channel has no download item.
                Toast.makeText(
                    this,
                    e.message ?: e.javaClass.simpleName,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
        } catch (e: Exception) {
            Toast.makeText(
                this,
                e.message ?: e.javaClass.simpleName,
                Toast.LENGTH_SHORT
            ).show()
            finish()
            overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
        }

    }

    @Throws(LinkNotResolvedException::class, NoSuchLinkException::class)
    private fun getInstallDialog(appPaymentChannel: PaymentChannel): AlertDialog {
        // Uses the first item of the channel's linked resource. An empty list throws here, and the
        // caller turns that into a toast and finishes.
        val externalPaymentAppDownloadURLLink = appPaymentChannel.externalPaymentAppLink.resource.items[0].externalPaymentAppDownloadURLLink
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(externalPaymentAppDownloadURLLink.url))
        return AlertDialog.Builder(this)
            .setTitle(getString(R.string.app_x_not_installed, appPaymentChannel.name))
            .setIcon(R.drawable.ic_info_black_24dp)
            .setMessage(
                getString(
                    R.string.install_app_x_message,
                    appPaymentChannel.name,
                    getString(R.string.vendor_app_store_name)
                )
            )
            .setPositiveButton(
                getString(
                    R.string.open_app_store,
                    getString(R.string.vendor_app_store_name)
                )
            ) { dialog, _ ->
                dialog.dismiss()
                // Opens the store listing and keeps this activity alive, so the payment resumes
                // when the user comes back.
                startActivity(intent)
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                finish()
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
            .setOnCancelListener {
                // Dismissing the dialog with back or an outside tap ends the flow the same way as
                // the cancel button.
                finish()
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
            .create()
    }

    private fun capturePayment() {
        // Set before the request starts so that a later onResume with the same status intent does
        // not post the completion again.
        state.isCaptureStarted = true
        doInBackground<Unit>()
            .onExecute {
                state.ticketOrderResponse
                    .apply {
                        // The POST to the order's completion link runs on the background task. Its
                        // response is not read, so success is judged only by the absence of an
                        // error.
                        completeExternalPaymentAppPaymentLinkLink
                            .httpPost(api, null)
                    }
            }
            .onSuccess {
                // The ticket id goes back to the caller in an extra under this literal key.
                setResult(
                    RESULT_OK, Intent()
                        .putExtra(
                            "no.syrorix.mobillett.model.Ticket.extra.TICKET_ID",
                            state.ticketOrderResponse.ticketId
                        )
                )
                downloadFundsAndFinish()
            }
            .onError {
                // The error dialog is only shown while the activity is still open and the error
                // has a message.
                if (!isFinishing && !it.message.isNullOrBlank()) {
                    getCaptureErrorDialog(this@ExternalPaymentAppActivity).show()
                }
            }
            .start()
    }

    private fun getCaptureErrorDialog(context: Context): AlertDialog {
        // The dialog cannot be cancelled, so the user has to press OK, which closes the activity
        // as cancelled.
        return AlertDialog.Builder(context)
            .setTitle(R.string.error)
            .setMessage(R.string.payment_confirmation_failed)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                setResult(RESULT_CANCELED)
                finish()
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
            .create()
    }

    private fun downloadFundsAndFinish() {
        doInBackground<User>()
            .onExecute {
                (application as MobillettApplication).user
                    .downloadFunds(api)
            }
            .onEnd {
                // Runs in onEnd, so the activity finishes whether or not the funds download
                // worked, and the result set before is kept.
                finish()
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
            .start()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that the checks in onResume see the return URI from the
        // payment app, not the one that started this activity.
        setIntent(intent)
    }

    private fun isReadyToAuthorize(): Boolean {
        return state.autoStartPayment
    }

    private fun isReadyToCapture(intent: Intent): Boolean {
        if (state.isCaptureStarted) {
            return false
        }

        try {
            val uri = Uri.parse(URLDecoder.decode(intent.data.toString(), "UTF-8"))
            uri?.let {
                val statusString = uri.getQueryParameter("status")
                return !TextUtils.isEmpty(statusString) && statusString == "100"
            }
        } catch (e: Exception) {
        }

        return false
    }

    private fun isError(intent: Intent): Boolean {
        try {
            // Any status in this list ends the activity as cancelled. A status found neither here
            // nor as "100" leaves the activity open with a cancelled result.
            val statuses = listOf("202", "302", "303", "304", "401", "451", "999")
            val uri = Uri.parse(URLDecoder.decode(intent.data.toString(), "UTF-8"))
            uri?.let {
                val statusString = uri.getQueryParameter("status")
                return !TextUtils.isEmpty(statusString) && statuses.contains(statusString)
            }
        } catch (e: Exception) {
        }

        return false
    }

    data class Arguments(val ticketOrderResponse: TicketOrderResponse) :
        BundleData()

    /**
     * The two flags drive onResume: autoStartPayment asks for a launch of the payment app, and
     * isCaptureStarted blocks a second capture. Extending BundleData lets the whole state be saved
     * into the instance bundle.
     */
    data class State(
        var autoStartPayment: Boolean = true,
        var isCaptureStarted: Boolean = false,
        val ticketOrderResponse: TicketOrderResponse,
    ) : BundleData()
}
