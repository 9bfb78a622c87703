/*
 * Lists credit cards as PaymentOptionView rows with a title and a description. A click sends
 * CREDIT_CARD and the card's id to the PaymentMethodClickListener, if one is set.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import no.syrorix.mobillett.interfaces.PaymentMethodClickListener;
import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.view.PaymentOptionView;
import no.syrorix.mobillett.view.PaymentOptionView_;

public class PaymentCardAdapter extends ArrayAdapter<CreditCard> {

    private PaymentMethodClickListener paymentMethodClickListener;

    public PaymentCardAdapter(Context context, PaymentMethodClickListener paymentMethodClickListener) {
        super(context, 0);
        this.paymentMethodClickListener = paymentMethodClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PaymentOptionView creditCardItemView;
        if (convertView == null) {
            creditCardItemView = PaymentOptionView_.build(getContext());
        } else {
            // Cast to the base view type, which holds for rows built by PaymentOptionView_.build.
            creditCardItemView = (PaymentOptionView) convertView;
        }

        final CreditCard creditCard = getItem(position);

        String title = creditCard.getNickname();
        String description = "";
        // With the nickname "Work", the title is "Work" and the description is the mask; with a
        // null or empty nickname, the title is the mask and the description is empty.
        if (title == null || title.equals("")) {
            title = creditCard.getMask();
        } else {
            description = creditCard.getMask();
        }

        creditCardItemView.bind(title, description);

        // Re-attached on every bind so that a recycled row selects its current card.
        creditCardItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentMethodClickListener != null) {
                    paymentMethodClickListener.onPaymentMethodSelected(PaymentEnum.CREDIT_CARD, creditCard.getCardId());
                }
            }
        });
        return creditCardItemView;
    }
}
