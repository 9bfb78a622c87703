/*
 * List row view that shows a saved credit card's nickname and mask, with its layout and both text
 * views supplied through AndroidAnnotations.
 */
package no.syrorix.mobillett.view.favorites;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.CreditCard;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_credit_card_item)
public class CreditCardItemView extends RelativeLayout {
    private static final String TAG = CreditCardItemView.class.getSimpleName();

    @ViewById(R.id.tvMask)
    protected TextView mask;
    @ViewById(R.id.tvNickname)
    protected TextView nickname;

    public CreditCardItemView(Context context) {
        super(context);
    }

    /**
     * Fills both text views from the card, which needs the annotated views to be injected first. A
     * null card changes nothing, so a reused row keeps its earlier text.
     */
    public void bind(CreditCard creditCard) {

        if (creditCard != null) {
            nickname.setText(creditCard.getNickname());
            mask.setText(creditCard.getMask());
        }
    }
}
