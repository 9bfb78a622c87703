package no.syrorix.mobillett.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls onTick on the main thread every intervalMs while its owner is resumed: the first tick
 * comes on resume, the ticks stop on pause.
 */
class TimerLifecycleObserver(private val intervalMs: Long, private val onTick: () -> Unit) : LifecycleEventObserver {

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            onTick()
            handler.postDelayed(this, intervalMs)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                handler.removeCallbacks(tick)
                handler.post(tick)
            }
            Lifecycle.Event.ON_PAUSE -> handler.removeCallbacks(tick)
            else -> Unit
        }
    }
}
