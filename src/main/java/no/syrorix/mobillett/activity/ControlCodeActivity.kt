/*
 * Shows a ticket's control screen. It paints the screen in the ticket's control colour, shows its
 * control code, downloads and plays a security animation, and displays the elapsed time taken from
 * the ticket's secondsPassed. The ticket comes from the launching intent's extras, and without it
 * the activity closes at once. The animation bytes are fetched on a background loader and decoded
 * as a GIF, with a progress bar shown meanwhile. The activity is itself the Runnable posted to a
 * main-thread handler: it reposts itself every second while resumed, and its callbacks are removed
 * on pause. A time change or a tap on the colour finishes the activity.
 */
package no.syrorix.mobillett.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast

import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.ControlCodeActivityBinding
import no.syrorix.mobillett.model.Gif
import no.syrorix.mobillett.model.Ticket

import okhttp3.Request

class ControlCodeActivity : TimeSensitiveActivity(), Runnable {

    /**
     * Nullable because it is only read in onCreate; run and getCountdownString both guard against
     * null.
     */
    private var ticket: Ticket? = null
    private val viewBinding: ControlCodeActivityBinding by ActivityViewBindingDelegate(ControlCodeActivityBinding::class.java)

    /**
     * Bound to the main looper, so run can update views directly.
     */
    private var handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast yields null both when the extra is missing and when it is not a Ticket.
        ticket = intent?.extras
            ?.getSerializable(TICKET_KEY) as? Ticket

        if (ticket == null) {
            Toast.makeText(this, "Missing ticket data", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        ticket?.run {
            viewBinding.run {
                dayColor.setOnClickListener {
                    finish()
                }
                dayColor.setBackgroundColor(getControlColor())
                // The status and navigation bars take the same colour, so the whole screen shows
                // the control colour.
                window.statusBarColor = getControlColor()
                window.navigationBarColor = getControlColor()

                todaysWord.text = controlCode
            }
            fetchSecurityAnimation(this)
        }
    }

    private fun fetchSecurityAnimation(ticket: Ticket) {
        BackgroundLoader(object : SimpleBackgroundTask<ByteArray>() {
            override fun onLoadStart() {
                super.onLoadStart()

                viewBinding.securityAnimation.visibility = View.INVISIBLE
                viewBinding.progressBar.visibility = View.VISIBLE
            }

            @Throws(IOException::class, NoSuchLinkException::class)
            override fun onLoadExecute(): ByteArray {
                val request: Request = Request.Builder()
                    .url(ticket.getSecurityAnimationLink().url!!)
                    .get()
                    .build()

                return api.client
                    .newCall(request)
                    .execute()
                    .body!!
                    .bytes()
            }

            override fun onLoadSuccess(data: ByteArray) {
                super.onLoadSuccess(data)

                try {
                    // Decoding can throw FileNotFoundException, which is shown as a toast rather
                    // than crashing.
                    val drawable = Gif(data).animationDrawable

                    viewBinding.securityAnimation.setImageDrawable(drawable)

                    // Calling stop before start makes the animation restart from its first frame,
                    // because start does nothing on an AnimationDrawable that is already running.
                    drawable.run {
                        stop()
                        start()
                    }
                } catch (e: FileNotFoundException) {
                    Toast.makeText(this@ControlCodeActivity, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onLoadEnd() {
                super.onLoadEnd()

                viewBinding.progressBar.visibility = View.GONE
                viewBinding.securityAnimation.visibility = View.VISIBLE
            }

            override fun onLoadError(e: Exception) {
                Toast.makeText(this@ControlCodeActivity, e.message, Toast.LENGTH_SHORT).show()
            }
        }).start()
    }

    override fun onResume() {
        super.onResume()
        // Posting at once shows the countdown without waiting the first second.
        handler.post(this)
    }

    override fun onPause() {
        // A null token removes every pending callback, which ends the once-a-second loop until the
        // next onResume.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onTimeChanged(context: Context) {
        finish()
    }

    // Refreshes the countdown once a second while the activity is resumed
    override fun run() {
        if (ticket == null) {
            return
        }
        viewBinding.countdownTime.text = getCountdownString()
        // Reposting itself keeps the loop going; onPause is what stops it.
        handler.postDelayed(this, 1000)
    }

    private fun getCountdownString(): String {
        ticket?.run {
            // For example, 125 seconds gives 2 minutes and 5 seconds, shown as 02:05. At 900
            // seconds, minutes reaches 15 and the capped text is shown with 15 instead.
            val minutes = secondsPassed / 60
            if (minutes >= MAX_MINUTES_FROM_PURCHASE) {
                return String.format(
                    getString(R.string.timer_extra_title),
                    MAX_MINUTES_FROM_PURCHASE
                )
            }
            val seconds = secondsPassed - minutes * 60

            // Locale.UK keeps the digits as ASCII and zero-padded to two places, whatever the
            // device locale.
            return "${String.format(Locale.UK, "%02d", minutes)}:${
                String.format(
                    Locale.UK,
                    "%02d",
                    seconds
                )
            }"
        } ?: return "?"
    }

    companion object {
        /**
         * The countdown stops counting at this many minutes and shows the capped text from then
         * on.
         */
        private const val MAX_MINUTES_FROM_PURCHASE = 15
        private const val TICKET_KEY = "no.syrorix.mobillett.model.Ticket.extra.TICKET"
    }
}
