/*
 * Routes a purchase through the check that matches the user's security type and calls onSuccess
 * only when that check passes. authenticate picks the path: the purchase-code dialog, the
 * biometric prompt in authenticateBiometric, or an immediate call for any other type. A wrong code
 * or an unusable sensor gives a toast, and cancels or failed tries end quietly, with onSuccess
 * never called.
 */
package no.syrorix.mobillett.fingerprint

import android.content.Context
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import no.syrorix.mobillett.R
import no.syrorix.mobillett.dialog.PurchaseCodeDialog
import no.syrorix.mobillett.interfaces.PurchaseCodeListener
import no.syrorix.mobillett.model.Security
import no.syrorix.mobillett.utility.BiometricUtility

/**
 * Checks the person before a purchase with the security the user has chosen: none, the purchase
 * code or a biometric prompt. [onSuccess] runs only when the check passes.
 */
object UnifiedAuthenticator {

    fun authenticate(context: Context, type: Security.Type, onSuccess: Runnable) {
        when (type) {
            // Only onPurchaseCodeValid runs onSuccess; a wrong code shows a toast, and entering or
            // cancelling the code does nothing here.
            Security.Type.PURCHASE_CODE -> PurchaseCodeDialog.create(context, object : PurchaseCodeListener {
                override fun onPurchaseCodeEntered(code: String) {}
                override fun onPurchaseCodeValid() = onSuccess.run()
                override fun onPurchaseCodeInvalid() {
                    Toast.makeText(context, R.string.purchase_code_invalid, Toast.LENGTH_SHORT).show()
                }
                override fun onPurchaseCodeCanceled() {}
            }, R.string.purchase_code)
            Security.Type.BIOMETRIC -> authenticateBiometric(context, onSuccess)
            else -> onSuccess.run()
        }
    }

    private fun authenticateBiometric(context: Context, onSuccess: Runnable) {
        // Without a usable sensor the purchase is not let through unchecked.
        if (context !is FragmentActivity || !BiometricUtility.isBiometricEnabled(context)) {
            Toast.makeText(context, R.string.biometric_unavailable, Toast.LENGTH_SHORT).show()
            return
        }
        // Only success is overridden, so failed tries, errors and the cancel button leave
        // onSuccess uncalled; the main executor runs the callback on the UI thread.
        val prompt = BiometricPrompt(context, ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess.run()
            })
        // PromptInfo requires negative button text when device credentials are not allowed, so the
        // cancel label is set here.
        prompt.authenticate(BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric))
            .setNegativeButtonText(context.getString(R.string.cancel))
            .build())
    }
}
