package no.syrorix.mobillett.interfaces

import no.syrorix.mobillett.model.PaymentMethodCreditCard

/** Told what the person did in the card dialog: save the card's name, delete it, or close. */
interface CreditCardDialogListener {
    fun onDialogDismissed()
    fun onCreditCardSave(creditCard: PaymentMethodCreditCard)
    fun onCreditCardDelete(creditCard: PaymentMethodCreditCard)
}
