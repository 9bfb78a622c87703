/*
 * Shows the user's current funds and a list of refill amounts, made of the configured preset
 * amounts plus a final custom-amount entry. Tapping a preset checks that the new balance stays
 * within the configured maximum funds. Tapping the custom entry opens an amount dialog whose
 * listener checks the configured refill range. A valid amount goes to card selection when saved
 * cards exist, or to recurring-card acceptance otherwise. An OK result from either screen is
 * passed back to this activity's caller, and this activity then finishes; any other result leaves
 * the list open.
 */
package no.syrorix.mobillett.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.adapter.SingleLineItemAdapter;
import no.syrorix.mobillett.dialog.DialogFactory;
import no.syrorix.mobillett.interfaces.AmountEnteredListener;
import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_refill)
public class RefillActivity extends AppCompatActivity {

    /**
     * Request code for the card-selection screen, started in amountSelected and matched by
     * onSelectCardResult.
     */
    public static final int REQUEST_REFILL_SELECT_CARD = 3;

    @ViewById(R.id.lvAmount)
    protected ListView listView;

    @ViewById(R.id.tvAmountFunds)
    protected TextView fundsAmountView;

    @ViewById(R.id.tvAmountFundsIs)
    protected TextView fundsLabelView;

    @Bean
    protected SingleLineItemAdapter<String> singleLineItemAdapter;

    @Extra
    protected boolean isPurchaseAfter;

    /**
     * Kept so AmountListener can dismiss the custom-amount dialog once an accepted amount arrives;
     * it is only assigned when the custom entry is tapped.
     */
    private AlertDialog amountDialog;

    @AfterViews
    protected void afterViews() {
        fundsAmountView.setText(((MobillettApplication) getApplicationContext()).getUser().getFundsFormatted());

        int[] amounts = ((MobillettApplication) getApplicationContext()).getConfig().getRefillAmounts();
        // Capacity is one more than the preset count, to leave room for the custom entry.
        List<String> amountItems = new ArrayList<>(amounts.length + 1);
        for (int amount : amounts) {
            // Presets are stored as plain digit strings so onItemClick can turn them back into
            // numbers with Integer.parseInt, e.g. 200 becomes "200".
            amountItems.add("" + amount);
        }
        // The custom entry is appended last, and onItemClick recognises it by comparing against
        // this same string resource.
        amountItems.add(getResources().getString(R.string.user_refill_custom_title));
        singleLineItemAdapter.addAll(amountItems);
        listView.setAdapter(singleLineItemAdapter);
    }

    /**
     * Takes a float because custom amounts arrive as floats; presets are widened from int.
     */
    private void amountSelected(final float amount) {
        //See if the user has already registered a card
        //If so go to choose card, if not fall through to creating recurring card
        List<CreditCard> creditCards = ((MobillettApplication) getApplicationContext()).getCreditCards();
        // A null list and an empty list both take the recurring-card path.
        if (creditCards != null && creditCards.size() > 0) {
            RefillSelectCardActivity_
                    .intent(this)
                    .amount(amount)
                    .startForResult(REQUEST_REFILL_SELECT_CARD);
        } else {
            // The request code must match onRefillRecurringResult and stay distinct from
            // REQUEST_REFILL_SELECT_CARD (3).
            RefillAcceptRecurringActivity_
                    .intent(RefillActivity.this)
                    .amount(amount)
                    .startForResult(ActivityRequestCodes.REFILL_RECURRING_CODE);
        }
    }

    @ItemClick(R.id.lvAmount)
    public void onItemClick(String item) {
        if (item.equals(getResources().getString(R.string.user_refill_custom_title))) {
            amountDialog = DialogFactory.createAmountDialog(this, new AmountListener());
            // Forces the soft keyboard open so the user can type the amount straight away.
            amountDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            int amount = Integer.parseInt(item);
            // Equality with the maximum is allowed. For example, funds 300 with a 500 refill
            // against maxFunds 700 gives 800 > 700, so the invalid-amount dialog is shown, while a
            // 400 refill (exactly 700) proceeds.
            if (amount + ((MobillettApplication) getApplicationContext()).getUser().getFunds()
                    > ((MobillettApplication) getApplicationContext()).getConfig().getMaxFunds()) {
                int maxFunds = ((MobillettApplication) getApplicationContext()).getConfig().getMaxFunds();
                // The maximum is formatted for the default locale's country code.
                DialogFactory.createInvalidRefillAmountDialog(this, FormatTools.monetary(maxFunds, Locale.getDefault().getCountry()), null, null).show();
            } else {
                amountSelected(amount);
            }
        }
    }


    /**
     * Only RESULT_OK is forwarded; a cancelled card choice leaves the user on the amount list to
     * pick again.
     */
    @OnActivityResult(REQUEST_REFILL_SELECT_CARD)
    protected void onSelectCardResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The child's result intent is handed to this activity's caller unchanged.
            setResult(resultCode, data);
            finish();
        }
    }

    @OnActivityResult(ActivityRequestCodes.REFILL_RECURRING_CODE)
    protected void onRefillRecurringResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Receives callbacks from the amount dialog and checks custom amounts against the configured
     * refill range instead of the funds ceiling used for presets.
     */
    private class AmountListener implements AmountEnteredListener {
        @Override
        public void validAmountEntered(float amount) {
            // Both bounds are inclusive. With a minimum of 100 and a maximum of 5000, 50 is
            // rejected with a toast and the dialog stays open, while 100 is accepted.
            if (amount < ((MobillettApplication) getApplicationContext()).getConfig().getRefillMinAmount()
                    || amount > ((MobillettApplication) getApplicationContext()).getConfig().getRefillMaxAmount()) {
                // Builds the text as the "must be" phrase, the minimum, the "and" word, then the
                // maximum, each joined by a single space.
                String msg = getResources().getString(R.string.funds_amount_must_be) + " " + ((MobillettApplication) getApplicationContext()).getConfig().getRefillMinAmount() + " " + getResources().getString(R.string.and) + " " + ((MobillettApplication) getApplicationContext()).getConfig().getRefillMaxAmount();
                Toast.makeText(RefillActivity.this, msg, Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is dismissed only on acceptance, so a rejected amount can be
                // corrected in place.
                amountDialog.dismiss();
                amountSelected(amount);
            }
        }

        @Override
        public void invalidAmountEntered(String s) {
            // Only a toast is shown here; the dialog is not dismissed by this listener.
            Toast.makeText(RefillActivity.this, getResources().getString(R.string.toast_refill_invalid_amount), Toast.LENGTH_SHORT).show();
        }
    }
}
