package no.syrorix.mobillett.interfaces

import android.content.Context

/** Told when the clock ticks a minute or the time or time zone is changed. */
interface TimeChangedListener {
    fun onTimeChanged(context: Context)
}
