/*
 * Shows a dialog for entering a purchase code, opens the keyboard, and reports the outcome through
 * PurchaseCodeListener. OK compares the typed text with the code stored in SecurityPreferences.
 * Cancel, back and outside taps all report onPurchaseCodeCanceled. The returned dialog is already
 * showing.
 */
package no.syrorix.mobillett.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import no.syrorix.android.architectureutils.util.Keyboard
import no.syrorix.mobillett.R
import no.syrorix.mobillett.interfaces.PurchaseCodeListener
import no.syrorix.mobillett.prefs.SecurityPreferences

object PurchaseCodeDialog {

    /**
     * Create a purchase code dialog
     * @param context context
     * @param listener callback
     * @param titleResId title resource
     */
    fun create(context: Context, listener: PurchaseCodeListener?, titleResId: Int): AlertDialog {

        val inflater = LayoutInflater.from(context)

        val dialogView = inflater.inflate(R.layout.purchasecode_dialog, null)

        val etPurchaseCodeDialogCode = dialogView.findViewById<EditText>(R.id.etPurchaseCodeDialogCode)

        val alertDialog = AlertDialog.Builder(context)
          .setTitle(titleResId)
          .setView(dialogView)
          .setPositiveButton(R.string.ok) { _, _ ->
                val code = etPurchaseCodeDialogCode.text.toString()
                // Without a listener, OK only closes the dialog.
                listener?.let {
                    // The raw text is passed on before it is checked, even when it is empty.
                    it.onPurchaseCodeEntered(code)
                    val storedCode = SecurityPreferences(context).purchaseCode
                    // When no code is stored, every entry counts as invalid.
                    if (storedCode != null && code == storedCode) {
                        it.onPurchaseCodeValid()
                    } else {
                        it.onPurchaseCodeInvalid()
                    }
                }
            }.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // The button dismisses rather than cancels, so the cancel listener does not run
                // here. Reporting here therefore happens only once.
                listener?.onPurchaseCodeCanceled()
            }.setOnCancelListener {
                // This covers back presses and outside taps, which cancel the dialog without
                // pressing a button.
                listener?.onPurchaseCodeCanceled()
            }.create()

        // The dialog is shown before the keyboard call so there is a visible window to open the
        // keyboard on. Callers should not call show again.
        alertDialog.show()

        // Automatically show keyboard on dialog appearance
        Keyboard.show(alertDialog)

        return alertDialog
    }
}
