/*
 * Reports whether the device can use fingerprint authentication, choosing a check by Android
 * version. From API 28 it only asks whether the fingerprint system feature exists. On API 23 to 27
 * it also requires detected hardware, the fingerprint permission and enrolled fingerprints. Below
 * API 23 it returns false.
 */
package no.syrorix.mobillett.utility

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

import androidx.core.app.ActivityCompat

object BiometricUtility {

    fun isBiometricEnabled(context: Context): Boolean {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> isFingerPrintEnabledApi28(context)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> isFingerPrintEnabledApi23(context)
            else -> false
        }
    }

    @SuppressLint("MissingPermission")
    private fun isFingerPrintEnabledApi28(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
    }

    @SuppressLint("MissingPermission")
    @Suppress("deprecation")
    private fun isFingerPrintEnabledApi23(context: Context): Boolean {
        // A null service makes the && chain stop before any member of the manager is touched.
        val fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
        return fingerprintManager != null
                && fingerprintManager.isHardwareDetected
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && fingerprintManager.hasEnrolledFingerprints()
    }
}
