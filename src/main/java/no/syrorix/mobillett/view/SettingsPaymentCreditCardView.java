/*
 * Shows the card payment option in settings. It shows or hides the card details and card logos
 * along with the checked state, and refreshView writes the number of stored cards with a plural
 * text. That count comes from the application's card list, and the text is green when at least one
 * card is stored and red when there are none. The view fields are bound by the AndroidAnnotations
 * subclass, so setChecked and refreshView need the layout to be inflated first.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_settings_payment_card)
public class SettingsPaymentCreditCardView extends SettingsPaymentView {

    /**
     * Below this count the card text turns red; with the value 1 that happens only when there are
     * no cards.
     */
    private static final int CREDIT_CARD_MIN_NUMBER = 1;

    @ViewById(R.id.rl_card)
    protected RelativeLayout cardDetails;

    @ViewById(R.id.tv_card_text)
    protected TextView cardTextView;

    @ViewById(R.id.ll_card_logos)
    protected LinearLayout cardLogos;


    public SettingsPaymentCreditCardView(Context context) {
        super(context);
    }

    public SettingsPaymentCreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsPaymentCreditCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setChecked(boolean checked) {
        // Both extra sections follow the checked state: shown when checked, hidden and taking no
        // space otherwise.
        super.setChecked(checked);
        cardDetails.setVisibility(checked ? VISIBLE : GONE);
        cardLogos.setVisibility(checked ? VISIBLE : GONE);
    }

    @Override
    public void refreshView() {
        super.refreshView();


        int mColor = ContextCompat.getColor(getContext(), R.color.settings_green_text_color);

        MobillettApplication application = (MobillettApplication) getContext().getApplicationContext();

        //Add user card size to subtitle
        String subTitle = "";
        // Example: with 2 stored cards the subtitle is "2 " followed by the plural string chosen
        // for 2, and with 0 cards it is "0 " followed by the string for 0.
        int cardSize = application.getCreditCards().size();
        subTitle += cardSize + " " + getResources().getQuantityString(R.plurals.settings_creditcard_number_info_text, cardSize);

        //If there are no cards set text color to red
        if (cardSize < CREDIT_CARD_MIN_NUMBER) {
            mColor = ContextCompat.getColor(getContext(), R.color.settings_red_text_color);
        }
        cardTextView.setText(subTitle);
        cardTextView.setTextColor(mColor);
    }
}
