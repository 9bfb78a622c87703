package no.syrorix.mobillett.interfaces;

/**
 * A way to pay within a payment channel: a credit card, an account, an SMS number, a group account
 * or an external payment app. The id is what the selected payment method is stored as.
 */
public interface PaymentMethod {

    String getPaymentMethodId();
}
