/*
 * Shows PaymentMethodCreditCard items as CreditCardPaymentItemView rows. Apart from view creation,
 * all behaviour is inherited from RecyclerViewAdapterBase.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.mobillett.model.PaymentMethodCreditCard
import no.syrorix.mobillett.view.CreditCardPaymentItemView

class CreditCardPaymentAdapter(private val context: Context) : RecyclerViewAdapterBase<PaymentMethodCreditCard, CreditCardPaymentItemView>() {
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): CreditCardPaymentItemView {
        return CreditCardPaymentItemView(context)
    }
}
