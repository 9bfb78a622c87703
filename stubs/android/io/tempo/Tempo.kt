/*
 * STAND-IN for the Tempo time-sync library (io.tempo.Tempo), which cannot be had here: it is not
 * served by any reachable registry, nor are the time services it asks. This small replacement has
 * one time source, the app's own server: once initialized it asks the given address on a
 * background thread and takes the server's time from the HTTP Date header of the answer (whatever
 * its status). now() is the device clock moved by the difference found; null until a sync has
 * succeeded, so callers fall back to the device clock (utility.Time.nowAdjusted).
 */
package io.tempo

import android.app.Application
import android.os.SystemClock
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

object Tempo {

    /** Server time minus device time, in milliseconds; null until synced. */
    @Volatile
    private var offset: Long? = null

    /**
     * The synced time in milliseconds since the epoch, or null while no time has been synced.
     */
    fun now(): Long? = offset?.let { System.currentTimeMillis() + it }

    /**
     * Starts a sync with the server at timeSourceUrl; until it succeeds there is no synced time.
     */
    fun initialize(application: Application, timeSourceUrl: String) {
        offset = null
        thread(isDaemon = true, name = "Tempo") {
            try {
                val connection = URL(timeSourceUrl).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.useCaches = false
                val sent = SystemClock.elapsedRealtime()
                connection.responseCode
                val received = SystemClock.elapsedRealtime()
                val serverTime = connection.date
                connection.disconnect()
                if (serverTime > 0) {
                    // The Date header has whole seconds: the server's clock was on average half a
                    // second past it, at about the middle of the round trip.
                    val deviceTime = System.currentTimeMillis() - (received - sent) / 2
                    offset = serverTime + 500 - deviceTime
                }
            } catch (e: Exception) {
                android.util.Log.w("Tempo", "Time sync with $timeSourceUrl failed: $e")
            }
        }
    }
}
