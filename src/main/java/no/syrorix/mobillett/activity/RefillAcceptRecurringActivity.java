/*
 * Asks whether a card refill may repeat, then opens the refill screen with the amount extra and
 * the toggle's state. A RESULT_OK from that screen is passed back to the caller with its data, and
 * this screen closes; any other result leaves it open.
 */
package no.syrorix.mobillett.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ToggleButton;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.web.CreditCardRefillActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_refill_accept_recurring)
public class RefillAcceptRecurringActivity extends AppCompatActivity {

    @Extra
    protected float amount;

    @ViewById(R.id.tbAcceptRecurringOnOff)
    protected ToggleButton tbOnOff;

    /**
     * This request code links startForResult in onNextClick to onCardRefillResult.
     */
    public static final int REQUEST_CREDIT_CARD_REFILL = 1;

    @Click(R.id.btnRecurringNext)
    protected void onNextClick() {
        // The toggle is read at click time, so the last position before pressing Next is the one
        // sent.
        CreditCardRefillActivity_.intent(this).amount(amount).allowRecurring(tbOnOff.isChecked()).startForResult(
                REQUEST_CREDIT_CARD_REFILL);
    }

    @OnActivityResult(REQUEST_CREDIT_CARD_REFILL)
    protected void onCardRefillResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The refill screen's data intent is passed on to this screen's caller unchanged.
            setResult(resultCode, data);
            finish();
        }
    }

}
