/*
 * Maps the SIM's country ISO code to a name from the CountryCodes string array, or returns null
 * when no entry matches.
 */
package no.syrorix.mobillett.utility

import android.content.Context
import android.telephony.TelephonyManager

import java.util.Locale

import no.syrorix.mobillett.R

object CountryCodeUtility {

    fun getCountryZipCode(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryIso = telephonyManager.simCountryIso.uppercase(Locale.UK).trim { it <= ' ' }

        val countryCodes = context.resources.getStringArray(R.array.CountryCodes)
        for (countryCode in countryCodes) {
            // Each entry must contain a comma; splitting at the first one gives name and code, so
            // "A,XY" yields name "A" for code "XY".
            val temp = countryCode.split(",".toRegex(), 2).toTypedArray()
            val name = temp[0]
            val cid = temp[1]
            if (cid == countryIso) {
                return name
            }
        }
        return null
    }
}
