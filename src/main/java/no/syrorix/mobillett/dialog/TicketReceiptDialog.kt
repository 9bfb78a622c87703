package no.syrorix.mobillett.dialog

import android.content.Context
import android.util.Patterns
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.ReceiptDialogBinding

/**
 * Asks for the e-mail address a ticket's receipt is sent to.
 */
class TicketReceiptDialog {

    fun interface ReceiptEmailListener {
        fun onReceiptEmailEntered(email: String)
    }

    companion object {
        /**
         * Returns the dialog unshown. The send button hands a valid address to the listener and
         * closes the dialog; an invalid one is marked on the field and the dialog stays open.
         */
        @JvmStatic
        fun create(context: Context, listener: ReceiptEmailListener): AlertDialog {
            val binding = ReceiptDialogBinding.inflate(LayoutInflater.from(context))
            val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.receipt_dialog_title)
                .setView(binding.root)
                .setPositiveButton(R.string.receipt_dialog_send, null)
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()

            // Set after showing, so a click on send does not close the dialog before the check.
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    val email = binding.etReceiptDialogEmail.text?.toString()?.trim().orEmpty()
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        dialog.dismiss()
                        listener.onReceiptEmailEntered(email)
                    } else {
                        binding.etReceiptDialogEmail.error = context.getString(R.string.receipt_dialog_invalid_email)
                    }
                }
            }
            return dialog
        }
    }
}
