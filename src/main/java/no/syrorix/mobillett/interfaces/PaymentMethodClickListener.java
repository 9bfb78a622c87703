/*
 * Callback receiving a selected PaymentEnum together with its int paymentNameId.
 */
package no.syrorix.mobillett.interfaces;

import no.syrorix.mobillett.model.PaymentEnum;

public interface PaymentMethodClickListener {
    void onPaymentMethodSelected(PaymentEnum paymentEnum, int paymentNameId);

}
