/*
 * Shows and changes the purchase security type kept in securityPrefs. Each radio button and its
 * row call change with a type. A type other than the current one goes through checkCurrentCode,
 * then to a new-code dialog, a biometric confirmation or a direct save. bind redraws the buttons
 * from the stored type on every resume and after every dialog outcome. A click that was refused or
 * cancelled therefore shows the stored choice again.
 */
package no.syrorix.mobillett.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import no.syrorix.android.architectureutils.util.Keyboard
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.FingerprintDialogContainerBinding
import no.syrorix.mobillett.databinding.PurchasecodeDialogBinding
import no.syrorix.mobillett.databinding.SecurityActivityBinding
import no.syrorix.mobillett.dialog.PurchaseCodeDialog
import no.syrorix.mobillett.interfaces.PurchaseCodeListener
import no.syrorix.mobillett.model.Security
import no.syrorix.mobillett.utility.BiometricUtility

/**
 * Chooses what is asked before each purchase: nothing, the purchase code or a fingerprint. Leaving
 * or changing a purchase code first asks for the current code, so the check cannot be turned off
 * by someone who does not know it.
 */
class SecurityActivity : MobillettActivity() {

    private val viewBinding by ActivityViewBindingDelegate(SecurityActivityBinding::class.java)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        viewBinding.run {
            radioButtonNoSecurity.setOnClickListener { change(Security.Type.NONE) }
            securityNone.setOnClickListener { change(Security.Type.NONE) }
            radioButtonPurchaseCode.setOnClickListener { change(Security.Type.PURCHASE_CODE) }
            securityPurchaseCode.setOnClickListener { change(Security.Type.PURCHASE_CODE) }
            radioButtonBiometric.setOnClickListener { change(Security.Type.BIOMETRIC) }
            securityBiometric.setOnClickListener { change(Security.Type.BIOMETRIC) }
            // Changing the code goes through the same check, so the current code must be entered
            // first.
            changeCodeButton.setOnClickListener { checkCurrentCode { askNewPurchaseCode() } }
            settingsButton.setOnClickListener { startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS)) }
        }
    }

    override fun onResume() {
        super.onResume()
        bind()
    }

    private fun bind() {
        val type = securityPrefs.securityType
        // Read on every bind, so coming back from the system security settings through onResume
        // updates the biometric option.
        val biometricEnabled = BiometricUtility.isBiometricEnabled(this)

        viewBinding.run {
            // Nothing chosen yet counts as no security.
            radioButtonNoSecurity.isChecked = type == Security.Type.NONE || type == Security.Type.UNKNOWN
            radioButtonPurchaseCode.isChecked = type == Security.Type.PURCHASE_CODE
            radioButtonBiometric.isChecked = type == Security.Type.BIOMETRIC
            changeCodeButton.isVisible = type == Security.Type.PURCHASE_CODE
            // Without biometrics the option cannot be picked, and a status text and a settings
            // button show instead. A stored BIOMETRIC type still stays checked.
            radioButtonBiometric.isEnabled = biometricEnabled
            fingerprintStatus.isVisible = !biometricEnabled
            fingerprintStatus.setText(R.string.security_biometric_unavailable)
            settingsButton.isVisible = !biometricEnabled
        }
    }

    private fun change(type: Security.Type) {
        val current = securityPrefs.securityType
        // Choosing the current type stores nothing, and bind restores the buttons.
        if (type == current) {
            bind()
            return
        }
        // Until the check passes and a save runs, a clicked radio button may show as checked
        // though nothing is stored. Every refusal and cancel path calls bind to undo that.
        checkCurrentCode {
            when (type) {
                Security.Type.PURCHASE_CODE -> askNewPurchaseCode()
                Security.Type.BIOMETRIC -> askBiometric()
                else -> save(type, null)
            }
        }
    }

    /**
     * Runs [onValid] at once when no purchase code is in force, else only after the current code is
     * entered correctly.
     */
    private fun checkCurrentCode(onValid: () -> Unit) {
        // From NONE, UNKNOWN or BIOMETRIC no code is asked. Only a stored purchase code guards a
        // change.
        if (securityPrefs.securityType != Security.Type.PURCHASE_CODE) {
            onValid()
            return
        }
        PurchaseCodeDialog.create(this, object : PurchaseCodeListener {
            // The code itself is not needed here; only the valid, invalid and cancelled outcomes
            // matter.
            override fun onPurchaseCodeEntered(code: String) {}
            override fun onPurchaseCodeValid() = onValid()
            override fun onPurchaseCodeInvalid() {
                Toast.makeText(this@SecurityActivity, R.string.purchase_code_invalid, Toast.LENGTH_SHORT).show()
                bind()
            }
            override fun onPurchaseCodeCanceled() = bind()
        }, R.string.purchase_code)
    }

    private fun askNewPurchaseCode() {
        val dialogBinding = PurchasecodeDialogBinding.inflate(LayoutInflater.from(this))
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.security_new_purchase_code)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.ok) { _, _ ->
                val code = dialogBinding.etPurchaseCodeDialogCode.text.toString()
                // With the minimum of 4, "123" is refused with a toast and "1234" is saved. Every
                // character counts toward the length.
                if (code.length >= MIN_PURCHASE_CODE_LENGTH) {
                    save(Security.Type.PURCHASE_CODE, code)
                } else {
                    Toast.makeText(this, R.string.security_purchase_code_too_short, Toast.LENGTH_SHORT).show()
                    bind()
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ -> bind() }
            .setOnCancelListener { bind() }
            .create()
        Keyboard.show(dialog)
    }

    private fun askBiometric() {
        // Checked again, since biometrics may have become unavailable after bind ran; if so,
        // nothing is shown.
        if (!BiometricUtility.isBiometricEnabled(this)) {
            bind()
            return
        }
        val dialogBinding = FingerprintDialogContainerBinding.inflate(LayoutInflater.from(this))
        dialogBinding.fingerprintStatus.setText(R.string.label_radio_button_biometric)
        AlertDialog.Builder(this)
            .setTitle(R.string.biometric)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.ok) { _, _ -> save(Security.Type.BIOMETRIC, null) }
            .setNegativeButton(R.string.cancel) { _, _ -> bind() }
            .setOnCancelListener { bind() }
            .show()
    }

    private fun save(type: Security.Type, purchaseCode: String?) {
        // The code is written on every save, so saving any type other than a purchase code sets it
        // to null.
        securityPrefs.purchaseCode = purchaseCode
        securityPrefs.securityType = type
        bind()
    }

    companion object {
        private const val MIN_PURCHASE_CODE_LENGTH = 4
    }
}
