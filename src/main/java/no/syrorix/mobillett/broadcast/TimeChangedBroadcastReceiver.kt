package no.syrorix.mobillett.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import no.syrorix.mobillett.interfaces.TimeChangedListener

/**
 * Passes the system's minute ticks and time / time zone changes on to the listener.
 */
class TimeChangedBroadcastReceiver(private val listener: TimeChangedListener) : BroadcastReceiver() {

    val intentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_TIME_TICK)
        addAction(Intent.ACTION_TIMEZONE_CHANGED)
        addAction(Intent.ACTION_TIME_CHANGED)
    }

    override fun onReceive(context: Context, intent: Intent) {
        listener.onTimeChanged(context)
    }
}
