package no.syrorix.mobillett.interfaces

/** The outcome of the checks before a purchase: what must happen before the order can be paid. */
interface PaymentListener {
    fun onNewCreditCardRequired()
    fun onRefillRequired()
    fun onPaymentReadyToBeProcessed(paymentMethodId: String?)
}
