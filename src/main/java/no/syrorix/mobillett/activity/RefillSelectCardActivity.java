/*
 * Shows the refill amount and the saved cards, plus one added entry for registering a new card.
 * Choosing that entry starts recurring-card acceptance, and an OK result from it is passed back to
 * the caller. Choosing a saved card asks for confirmation. Confirming opens a loading dialog and
 * sends the refill request on a background thread, which stores the returned user in the
 * application and then reports on the UI thread. Success finishes with RESULT_OK; a server error
 * message or a failed request finishes with RESULT_CANCELED. The progressDialog field links the
 * confirm click, which creates it, to onRefillFinished, which dismisses it.
 */
package no.syrorix.mobillett.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.adapter.CreditCardArrayAdapter;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.wrapper.UserWrapper;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Lets the user refill the account with a saved card, or go on to register a new one.
 */
@EActivity(R.layout.activity_refill_select_card)
public class RefillSelectCardActivity extends MobillettActivity {

    @ViewById(R.id.lvRefillCard)
    protected ListView listView;

    @ViewById(R.id.tvRefillCardAmount)
    protected TextView amountView;

    @Bean
    protected CreditCardArrayAdapter paymentCardAdapter;

    @Bean
    protected MobillettAPI mobillettAPI;

    /**
     * Created when the user confirms a payment and dismissed in onRefillFinished.
     */
    private ProgressDialog progressDialog;

    /**
     * The refill amount chosen on the previous screen; it is shown in amountView and sent
     * unchanged in the refill request.
     */
    @Extra
    protected float amount;

    @AfterViews
    protected void afterViews() {

        paymentCardAdapter.addAll(((MobillettApplication) getApplicationContext()).getCreditCards());

        // Appended after the saved cards as the new-card entry; onPaymentMethodItemChosen branches
        // on isNew() to send it to card registration.
        paymentCardAdapter.add(new CreditCard(getResources().getString(R.string.purchase_new_card)));
        listView.setAdapter(paymentCardAdapter);
        amountView.setText(FormatTools.monetary(amount));
    }

    @ItemClick(R.id.lvRefillCard)
    public void onPaymentMethodItemChosen(final CreditCard creditCard) {

        // REFILL_RECURRING_CODE is handled by onRefillRecurringResult below.
        if (creditCard.isNew()) {
            RefillAcceptRecurringActivity_
                    .intent(this)
                    .amount(amount)
                    .startForResult(ActivityRequestCodes.REFILL_RECURRING_CODE);
        } else {
            String nickname = creditCard.getNickname();
            String cardName;
            // A nickname is shown with the mask in brackets, e.g. "Work (mask)". A null or empty
            // nickname falls back to the mask alone.
            if (nickname != null && !nickname.equals("")) {
                cardName = nickname + " (" + creditCard.getMask() + ")";
            } else {
                cardName = creditCard.getMask();
            }
            // The confirmation template takes two arguments: the card label and the formatted
            // amount.
            String msg = String.format(getResources().getString(R.string.card_payment_confirm), cardName, ""+ FormatTools.monetary(amount));
            new CustomDialog(this, getResources().getString(R.string.card_payment_confirm_title), msg, getResources().getString(R.string.btn_complete), getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The loading dialog is created before the background call so onRefillFinished
                    // has a dialog to dismiss.
                    progressDialog = createRegisteredLoadingDialog();
                    doRefillAccount(amount, creditCard.getCardId());
                }
            }, null);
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
     * Runs off the UI thread. A RestServiceException leaves refillWrapper null, and
     * onRefillFinished is still called, so the UI always gets a report.
     */
    @Background
    protected void doRefillAccount(float amount, int creditCardId) {
        UserWrapper refillWrapper = null;
        try {
            refillWrapper = mobillettAPI.refillAccount(amount, creditCardId);
            // The application's user is replaced only when the response has a user and no error,
            // the same test onRefillFinished uses for success.
            if (refillWrapper.user != null && refillWrapper.error == null) {
                mobillettApplication.setUser(refillWrapper.user);
            }
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        onRefillFinished(refillWrapper);
    }

    @UiThread
    protected void onRefillFinished(UserWrapper refillWrapper) {
        // Skips all UI work if the activity is already finishing, for example if the user left
        // while the request ran.
        if (!isFinishing()) {
            dismissAndUnregisterDialog(progressDialog);
            if (refillWrapper != null && refillWrapper.user != null && refillWrapper.error == null) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                onRefillError(refillWrapper);
            }
        }
    }

    private void onRefillError(UserWrapper refillWrapper) {
        // A server-supplied error text is shown in a dialog, and the activity finishes as
        // cancelled only when OK is pressed.
        if (refillWrapper != null && refillWrapper.error != null) {
            new CustomDialog(this, getResources().getString(R.string.msg_error_title), refillWrapper.error, getResources().getString(R.string.btn_ok), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }, null);
        } else {
            // Any other failure, such as a thrown exception or a response with no user and no
            // error, gets a generic toast and finishes immediately as cancelled.
            Toast.makeText(this, getResources().getString(R.string.error_adding_money), Toast.LENGTH_LONG).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
