/*
 * Lists credit cards as CreditCardItemView rows. A new row is built with
 * CreditCardItemView_.build, a recycled one is reused, and either way it is bound to the card at
 * that position. The resource id passed to super is 0 because getView never uses the adapter's
 * default inflation.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.view.favorites.CreditCardItemView;
import no.syrorix.mobillett.view.favorites.CreditCardItemView_;

import org.androidannotations.annotations.EBean;

@EBean
public class CreditCardArrayAdapter extends ArrayAdapter<CreditCard> {

    public CreditCardArrayAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditCardItemView creditCardItemView;

        if(convertView == null) {
            creditCardItemView = CreditCardItemView_.build(getContext());
        } else {
            // The cast holds only for rows built by the branch above.
            creditCardItemView = (CreditCardItemView_) convertView;
        }

        CreditCard creditCard = getItem(position);
        creditCardItemView.bind(creditCard);

        return creditCardItemView;
    }
}
