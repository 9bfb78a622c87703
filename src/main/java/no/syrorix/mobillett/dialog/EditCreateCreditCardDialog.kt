package no.syrorix.mobillett.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.EditCreditcardDialogBinding
import no.syrorix.mobillett.interfaces.CreditCardDialogListener
import no.syrorix.mobillett.model.PaymentMethodCreditCard

object EditCreateCreditCardDialog {

    /**
     * Shows a card's number and expiry and lets the person name it; a card that is not new can
     * also be deleted. The dialog returned is already showing.
     */
    fun create(context: Context, creditCard: PaymentMethodCreditCard, isNew: Boolean, listener: CreditCardDialogListener?): AlertDialog {
        val viewBinding = EditCreditcardDialogBinding.inflate(LayoutInflater.from(context))

        viewBinding.tvCreditcardDialogMask.text = context.getString(R.string.card_mask_field, creditCard.mask)
        viewBinding.tvCreditcardDialogExpiry.text = context.getString(R.string.card_expiry_field, creditCard.expiryString)
        viewBinding.tvCreditcardDialogInfo.isVisible = isNew
        viewBinding.tvCreditcardDialogInfo.setText(R.string.creditcard_nickname_new)
        viewBinding.etCreditcardDialogNickname.setText(creditCard.name)

        val builder = AlertDialog.Builder(context)
            .setTitle(if (isNew) R.string.card_title_new else R.string.card_title_edit)
            .setView(viewBinding.root)
            .setPositiveButton(R.string.btn_save) { _, _ ->
                creditCard.name = viewBinding.etCreditcardDialogNickname.text.toString().trim()
                listener?.onCreditCardSave(creditCard)
            }
            .setNeutralButton(R.string.cancel, null)

        if (!isNew) {
            builder.setNegativeButton(R.string.btn_delete, null)
        }

        val alertDialog = builder.create()
        // Every way out (save, delete, cancel, back) ends here, after the listener's own call.
        alertDialog.setOnDismissListener { listener?.onDialogDismissed() }
        alertDialog.show()

        if (!isNew) {
            // Deleting asks once more; the card dialog stays open until the person confirms.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
                AlertDialog.Builder(context)
                    .setTitle(R.string.msg_cc_remove_title)
                    .setMessage(R.string.msg_cc_remove)
                    .setPositiveButton(R.string.btn_delete) { _, _ ->
                        listener?.onCreditCardDelete(creditCard)
                        alertDialog.dismiss()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
        return alertDialog
    }
}
