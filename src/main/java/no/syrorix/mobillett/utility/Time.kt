/*
 * Supplies the app's fixed Oslo time zone and a current time from Tempo, falling back to the
 * device clock when Tempo returns null.
 */
package no.syrorix.mobillett.utility

import io.tempo.Tempo

import java.util.Date
import java.util.TimeZone

import kotlin.jvm.JvmStatic

object Time {
    @get:JvmName("localTimeZone")
    val localTimeZone: TimeZone = TimeZone.getTimeZone("Europe/Oslo")

    @JvmStatic
    fun getLocalTimeZone(): TimeZone = localTimeZone

    @JvmStatic
    fun nowAdjusted(): Date {
        return Tempo.now()?.let { Date(it) } ?: Date(System.currentTimeMillis())
    }
}
