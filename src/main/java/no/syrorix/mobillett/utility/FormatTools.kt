/*
 * Turns amounts, phone numbers, durations and timestamps into display text, and into spoken text
 * for screen readers built from plural and string resources. Each method is a stateless
 * conversion; the Int overload of monetary and the country-code branch of formattedMobileNumber
 * delegate to their sibling methods.
 */
package no.syrorix.mobillett.utility

import android.content.Context

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

import no.syrorix.mobillett.R

object FormatTools {

    @JvmStatic
    fun monetary(s: Double): String {
        // Always two decimals with grouping; separators follow the default locale and
        // DecimalFormat rounds half-even, so 1234.5 gives "1,234.50" in an English locale.
        val formatter = DecimalFormat("#,##0.00")
        return formatter.format(s)
    }

    fun monetary(s: Int): String = monetary(s.toDouble())

    @JvmStatic
    fun monetaryAccessibility(ctx: Context, s: Double): String {
        // Works in whole hundredths: 12.5 becomes 1250, giving 12 kroner and 50 cents, while 12.0
        // gives 0 cents and returns the kroner text alone.
        val pennies = (s * 100).roundToInt()
        val krones = pennies / 100
        val cents = pennies - (krones * 100)
        val kr = ctx.resources.getQuantityString(R.plurals.x_kroner_plurals, krones, krones)

        if (cents == 0) {
            return kr
        }

        val and = ctx.getString(R.string.and)
        val centText = ctx.resources.getQuantityString(R.plurals.x_cents_plurals, cents, cents)

        return "$kr $and $centText"
    }

    @JvmStatic
    fun formattedMobileNumber(mobile: String): String {
        // Eight digits are grouped 3-2-3 with non-breaking spaces so the number never wraps:
        // "12345678" becomes "123 45 678".
        if (mobile.length == 8) {
            val prefix = mobile.substring(0, 3)
            val middle = mobile.substring(3, 5)
            val suffix = mobile.substring(5, 8)
            return "$prefix\u00a0$middle\u00a0$suffix"
        } else if (mobile.contains("__")) {
            val countryCode = mobile.substring(0, mobile.indexOf("_"))
            val number = mobile.substring(mobile.lastIndexOf("_") + 1)
            return "+$countryCode ${formattedMobileNumber(number)}"
        }
        return mobile
    }

    fun secondsToTimeStringAccessibility(context: Context, sec: Int): String {
        val hours = sec / 3600
        val minutes = sec % 3600 / 60
        val seconds = sec % 3600 % 60

        val and = context.getString(R.string.and);
        val resources = context.resources
        val minutesTemp = minutes.toString() + " " + resources.getQuantityString(R.plurals.minutes_plurals, minutes)
        // From 3725 seconds: 1 hour, 2 minutes, 5 seconds; when there are hours the seconds are
        // dropped, leaving the hours and minutes phrases joined by the "and" string.
        return if (hours > 0) {
            hours.toString() + " " + resources.getQuantityString(R.plurals.hours_plurals, hours) + ", $and $minutesTemp"
        } else {
            val secondsTemp = seconds.toString() + " " + resources.getQuantityString(R.plurals.seconds_plurals, seconds)
            "$minutesTemp, $and $secondsTemp"
        }
    }

    fun getCountdownString(context: Context, secondsLeft: Int): String {
        // Whole days only, rounded down: 90000 seconds gives 1 day, and 3600 to 86399 seconds give
        // whole hours.
        if (secondsLeft >= 24 * 3600) {
            val daysLeftText = context.getString(R.string.countdown_x_days_left)
            return String.format(daysLeftText, secondsLeft / (24 * 3600))
        }

        if (secondsLeft >= 3600) {
            val hoursLeftText = context.getString(R.string.countdown_x_hours_left)
            return String.format(hoursLeftText, secondsLeft / 3600)
        }

        // Below an hour the minutes never exceed 59, so 3599 seconds shows "59:59".
        val minutes = String.format(Locale.getDefault(), "%02d", secondsLeft / 60)
        val seconds = String.format(Locale.getDefault(), "%02d", secondsLeft % 3600 % 60)
        return "$minutes:$seconds"
    }

    /**
     * Reads a stored notification's delivery time, "yyyy-MM-dd HH:mm:ss" in the device's time zone
     * (a fixed-width form, so NotificationStorage's text sort is time order). Throws ParseException
     * on any other form.
     */
    @JvmStatic
    fun dateStringToDate(date: String): Date =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)!!

    fun secondsToTimeString(sec: Int): String {
        // Hours are not wrapped at 24: 90000 seconds gives "25:00:00".
        val hours = String.format(Locale.getDefault(), "%02d", sec / 3600)
        val minutes = String.format(Locale.getDefault(), "%02d", sec % 3600 / 60)
        val seconds = String.format(Locale.getDefault(), "%02d", sec % 3600 % 60)
        return "$hours:$minutes:$seconds"
    }
}
