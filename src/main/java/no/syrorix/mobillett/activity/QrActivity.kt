/*
 * Shows a ticket's QR image, its serial and a three-digit code computed by the native Cipherino
 * library, and keeps the screen at full brightness while visible. onCreate loads the native
 * library, reads the ticket from the activity arguments, fills the text views and starts
 * loadQRImage. While resumed, a local "reload_tickets" broadcast carrying this ticket's id
 * triggers downloadTickets, which refetches the user's tickets and reloads the image only if this
 * ticket is among them. Image load failures show a snackbar whose action retries loadQRImage.
 */
package no.syrorix.mobillett.activity

import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import androidx.annotation.StringRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import no.syrorix.android.architectureutils.activityarguments.ActivityArgumentsDelegate
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.R
import no.syrorix.mobillett.broadcast.SimpleBroadcastReceiver
import no.syrorix.mobillett.databinding.QrActivityBinding
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.model.getQrCodeLink
import no.syrorix.mobillett.model.getTicketsLink
import no.syrorix.mobillett.ndk.Cipherino
import no.syrorix.mobillett.utility.BrightnessUtility
import no.syrorix.mobillett.utility.ImageUtils

class QrActivity : MobillettActivity() {

    private val viewBinding by ActivityViewBindingDelegate(QrActivityBinding::class.java)

    private val arguments by ActivityArgumentsDelegate(Arguments::class)
    private val ticketReloadIntentFilter = IntentFilter("reload_tickets")

    /**
     * Stays null when the native library fails to load, and cipher then shows "###".
     */
    private var cipherino: Cipherino? = null
    /**
     * Assigned in onCreate before cipher or loadQRImage read it.
     */
    private lateinit var ticket: Ticket

    /**
     * Broadcasts without the ticket-id extra, or for another ticket, are ignored.
     */
    private val ticketReloadReceiver = SimpleBroadcastReceiver { intent ->
        val ticketId = intent.getStringExtra("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID") ?: return@SimpleBroadcastReceiver
        if (ticketId == arguments.ticket.id) {
            downloadTickets()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Load cipher library
        try {
            System.loadLibrary("cipherino")
            // Assigned only after loadLibrary succeeds, so a failed load leaves cipherino null.
            cipherino = Cipherino()
        } catch (exception: RuntimeException) {
            exception.printStackTrace()
        } catch (exception: UnsatisfiedLinkError) {
            // UnsatisfiedLinkError extends Error (not RuntimeException) and should be caught
            exception.printStackTrace()
        }
        ticket = arguments.ticket
        // Show ticket serial and cipher
        viewBinding.qrCipher.setText(cipher)
        viewBinding.qrSerial.setText(ticket.serial)
        // Show QR-Code
        viewBinding.qrImage.setOnClickListener { finish() }
        loadQRImage()
    }

    override fun onResume() {
        super.onResume()
        // Start listening for broadcast events
        LocalBroadcastManager.getInstance(app).registerReceiver(ticketReloadReceiver, ticketReloadIntentFilter)
        // 1f requests full brightness, which onPause undoes by passing -1f.
        BrightnessUtility.setScreenBrightness(this, 1f)
    }

    override fun onPause() {
        // Stop listening for broadcast events
        LocalBroadcastManager.getInstance(app).unregisterReceiver(ticketReloadReceiver)
        BrightnessUtility.setScreenBrightness(this, -1f)
        super.onPause()
    }

    private fun downloadTickets() {
        BackgroundLoader(object : SimpleBackgroundTask<List<Ticket>>() {
            override fun onLoadExecute(): List<Ticket> {
                // Runs in the background task and fetches the user's ticket list through the
                // tickets link.
                return app.user.getTicketsLink()
                    .httpGet(api)
                    .items
            }

            override fun onLoadSuccess(data: List<Ticket>) {
                // Reload the QR code only if this ticket is among the downloaded ones
                data.firstOrNull { it.id == arguments.ticket.id } ?: return
                // The downloaded ticket is not stored; loadQRImage reuses the ticket field and
                // fetches its QR link again.
                loadQRImage()
            }
        }).start()
    }

    private fun loadQRImage() {
        BackgroundLoader(object : SimpleBackgroundTask<Bitmap>() {

            public override fun onLoadStart() {
                super.onLoadStart()
                // The image stays hidden behind the progress bar until onLoadEnd swaps them back.
                viewBinding.qrImage.visibility = View.INVISIBLE
                viewBinding.progressBar.visibility = View.VISIBLE
            }

            override fun onLoadExecute(): Bitmap {
                // Picasso's get() blocks until the bitmap loads, so it belongs in onLoadExecute
                // and not on the main thread.
                return api.authedPicassoSingleton
                    .load(ticket.getQrCodeLink().url)
                    .get()
            }

            public override fun onLoadSuccess(data: Bitmap) {
                super.onLoadSuccess(data)
                setScaledQrBitmap(data)
            }

            override fun onLoadError(e: Exception) {
                // A NoSuchLinkException means the ticket has no QR-code link yet, so the "not
                // ready" message is shown, and any other error gets the generic failure message.
                if (e is NoSuchLinkException) {
                    onQRFail(R.string.qr_not_ready)
                } else {
                    onQRFail(R.string.failed_to_load_qr)
                }
            }

            public override fun onLoadEnd() {
                super.onLoadEnd()
                viewBinding.progressBar.visibility = View.GONE
                viewBinding.qrImage.visibility = View.VISIBLE
            }
        }).start()
    }

    private val cipher: String
        get() {
            // Kept as the result when the native library is unavailable.
            var code = "###"

            if (this.cipherino != null) {
                try {
                    // Throws NumberFormatException for a non-numeric id, which the catch below
                    // turns into "0".
                    val ticketNumber = ticket.id.toInt()
                    val codeNumber = this.cipherino?.getCipherino(
                        ticket.timeLeftInHalfQuartersOfHours,
                        ticketNumber,
                        ticket.getCipherinoId() * ticket.getTicketTypeCategoryId()
                    ) ?: 0
                    // Zero-pads to three digits: 7 becomes "007", 42 becomes "042", and values
                    // above 999 keep all their digits.
                    code = String.format(Locale.UK, "%03d", codeNumber)
                } catch (exception: Exception) {
                    // "0" marks a failed computation, unlike "###" for a missing library.
                    code = "0"
                }
            }

            return code
        }

    private fun setScaledQrBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }

        try {
            // Integer division drops the fraction: a 1000 px view and a 300 px bitmap give a
            // factor of 3.
            val diff = viewBinding.qrImage.width / bitmap.width
            val scaledBmp = ImageUtils.getScaledBitmap(bitmap, diff)
            viewBinding.qrImage.setImageBitmap(scaledBmp)
        } catch (e: Exception) {
            onQRFail(R.string.failed_to_load_qr)
        }
    }

    private fun onQRFail(@StringRes message: Int) {
        // Requires a view with id wrapper in the layout to anchor the snackbar.
        val snackbar = Snackbar.make(findViewById(R.id.wrapper), message, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.try_again) { loadQRImage() }
        snackbar.show()
        // Replaces any previous QR image with the empty-state drawable.
        viewBinding.qrImage.setImageResource(R.drawable.empty_state_sad_mrticket)
    }

    /**
     * Read through ActivityArgumentsDelegate; its ticket id is also used to filter reload
     * broadcasts.
     */
    data class Arguments(val ticket: Ticket) : BundleData()
}
