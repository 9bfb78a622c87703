/*
 * Base activity that passes time-change broadcasts to its subclass only while it is in the
 * foreground. The receiver is built once in onCreate with the activity as its listener, registered
 * with the receiver's own filter in onResume and unregistered in onPause, and each subclass
 * supplies onTimeChanged.
 */
package no.syrorix.mobillett.activity

import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat

import no.syrorix.mobillett.broadcast.TimeChangedBroadcastReceiver
import no.syrorix.mobillett.interfaces.TimeChangedListener

abstract class TimeSensitiveActivity : MobillettActivity(), TimeChangedListener {
    private lateinit var timeChangedReceiver: TimeChangedBroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        timeChangedReceiver = TimeChangedBroadcastReceiver(this)
    }

    override fun onResume() {
        super.onResume()

        registerReceiver(timeChangedReceiver, timeChangedReceiver.intentFilter)
    }

    override fun onPause() {
        try {
            unregisterReceiver(timeChangedReceiver)
        } catch (e: IllegalArgumentException) {
            // Receiver was not registered
        }

        super.onPause()
    }

    abstract override fun onTimeChanged(context: Context)
}
