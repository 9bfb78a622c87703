/*
 * STAND-IN for the Tempo time-sync library (io.tempo.Tempo), which cannot be had here: it is not
 * served by any reachable registry. It offers only the call the app makes. It never syncs with a
 * time server, so it has no synced time to give: now() is null, and callers fall back to the device
 * clock (utility.Time.nowAdjusted).
 */
package io.tempo

object Tempo {

    /**
     * The synced time in milliseconds since the epoch, or null while no time has been synced.
     */
    fun now(): Long? = null
}
