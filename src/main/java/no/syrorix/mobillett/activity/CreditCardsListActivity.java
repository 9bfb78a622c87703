/*
 * Shows the credit cards cached in the application object and lets the user add, edit or delete
 * them. Extras can ask it, on resume, to start adding a card or to open the edit dialog for one
 * card ID. Edits and deletes come back through the dialog listener callbacks and run as background
 * requests. A returned card list replaces the application cache and refills the adapter. When
 * doPurchaseAfter is set, a dismissed dialog or an add-card result closes the screen with a result
 * for the caller.
 */
package no.syrorix.mobillett.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.web.CreditCardAddActivity_;
import no.syrorix.mobillett.adapter.CreditCardArrayAdapter;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.dialog.DialogFactory;
import no.syrorix.mobillett.interfaces.CreditCardDialogListener;
import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.wrapper.CreditCardWrapper;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_creditcards_list)
public class CreditCardsListActivity extends MobillettActivity implements CreditCardDialogListener {

    @Bean
    protected CreditCardArrayAdapter creditCardArrayAdapter;

    @Bean
    protected MobillettAPI mobillettAPI;

    @ViewById(R.id.lvCreditcardsList)
    protected ListView listView;

    /**
     * When true, the next dialog dismissal or add-card result closes this screen; it is cleared
     * before use so it acts only once.
     */
    @Extra
    protected boolean doPurchaseAfter;

    @Extra
    protected boolean doEditCard;

    @Extra
    protected int doEditCardId;

    @Extra
    protected boolean doAddCard;

    private ProgressDialog progressDialog;

    @AfterViews
    protected void afterViews() {
        listView.setAdapter(creditCardArrayAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before acting because onResume runs again when the add-card screen
        // returns; without this the add flow would start over each time.
        if (doAddCard) {
            doAddCard = false;
            doAddCard(doPurchaseAfter);
        }

        if (doEditCard) {
            doEditCard = false;
            CreditCard editCard = null;
            List<CreditCard> creditCards = ((MobillettApplication) getApplicationContext()).getCreditCards();
            // Linear search over the cached cards; if IDs repeat the last match wins, and if none
            // matches the edit dialog is simply not shown.
            for (int i = 0; i < creditCards.size(); i++) {
                if (creditCards.get(i).getCardId() == doEditCardId) {
                    editCard = creditCards.get(i);
                }
            }
            if (editCard != null) {
                Dialog editCreditCardDialog =
                        DialogFactory.createEditCreditcardAlertDialog(this, editCard, true, this);
                // Forces the soft keyboard open while the edit dialog's window is shown.
                editCreditCardDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        // Runs after the one-shot extras so every resume shows the current application cache.
        updateDisplay();
    }

    /**
     * Rebuilds the adapter only from the application's cached list, never from a response
     * directly, so the cache must be updated first.
     */
    protected void updateDisplay() {
        creditCardArrayAdapter.clear();
        creditCardArrayAdapter.addAll(((MobillettApplication) getApplicationContext()).getCreditCards());
    }

    @ItemClick(R.id.lvCreditcardsList)
    public void onItemClick(final CreditCard creditCard) {
        // Unlike the resume and add-result paths, which pass true, a tap on an existing card
        // passes false as the third argument.
        Dialog editCreditCardDialog =
                DialogFactory.createEditCreditcardAlertDialog(this, creditCard, false, this);
        editCreditCardDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onDialogDismissed() {
        // With doPurchaseAfter set, closing the dialog returns RESULT_OK to the caller and ends
        // this screen.
        if (doPurchaseAfter) {
            doPurchaseAfter = false;
            setResult(Activity.RESULT_OK);
            finish();
        }

        updateDisplay();
    }

    @Override
    public void onStoreRequested(CreditCard creditCard) {
        // Any earlier progress dialog is dismissed first, so the field refers to only one dialog
        // at a time.
        dismissAndUnregisterDialog(progressDialog);
        progressDialog = createRegisteredLoadingDialog();
        storeCreditCardRequest(creditCard);
    }

    @Override
    public void onDeleteRequested(CreditCard creditCard) {
        dismissAndUnregisterDialog(progressDialog);
        progressDialog = createRegisteredLoadingDialog();
        removeCreditCardRequest(creditCard);
    }

    /**
     * Runs off the UI thread. On RestServiceException the cached list stays as it was, the error
     * is shown as a toast and the loading dialog is dismissed.
     */
    @Background
    protected void removeCreditCardRequest(CreditCard creditCard) {
        try {
            // The response is passed on as it is; onRequestFinished uses it only if it holds a
            // card list.
            CreditCardWrapper creditCardWrapper = mobillettAPI.removeCreditCard(creditCard);
            onRequestFinished(creditCardWrapper);
        } catch (RestServiceException e) {
            e.printStackTrace();
            // Falls back to the exception's toString when it has no message, so the toast never
            // gets null text.
            onStoreCreditCardError(e.getMessage() != null ? e.getMessage() : e.toString());
        }

        // Reached after both success and failure, so the loading dialog always closes.
        dismissAndUnregisterDialog(progressDialog);
    }

    @Background
    protected void storeCreditCardRequest(CreditCard creditCard) {
        try {
            CreditCardWrapper creditCardWrapper = mobillettAPI.storeCreditCard(creditCard);
            // A wrapper that carries an error string counts as a failure even though no exception
            // was thrown; a null wrapper goes to onRequestFinished, which then changes nothing.
            if (creditCardWrapper != null && creditCardWrapper.error != null) {
                onStoreCreditCardError(creditCardWrapper.error);
            } else {
                onRequestFinished(creditCardWrapper);
            }
        } catch (RestServiceException e) {
            e.printStackTrace();
            onStoreCreditCardError(e.getMessage() != null ? e.getMessage() : e.toString());
        }

        dismissAndUnregisterDialog(progressDialog);
    }

    @UiThread
    protected void onStoreCreditCardError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @UiThread
    protected void onRequestFinished(CreditCardWrapper creditCardWrapper) {
        // A null wrapper or a missing list leaves the cache and the display as they were.
        if (creditCardWrapper != null && creditCardWrapper.creditCardList != null) {
            ((MobillettApplication) getApplicationContext()).setCreditCards(creditCardWrapper.creditCardList);
            updateDisplay();
        }
    }

    @Click(R.id.btnAddNewCard)
    public void onClick() {
        doAddCard(false);
    }

    /**
     * Shows an info dialog before the add-card screen. Cancel has no listener and only closes the
     * dialog. Its request code must match onCreditCardAddResult.
     */
    private void doAddCard(final boolean doPurchase) {
        new CustomDialog(
                this,
                getResources().getString(R.string.msg_recursetup_info_title),
                getResources().getString(R.string.msg_recursetup_info),
                getResources().getString(R.string.btn_next),
                getResources().getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        CreditCardAddActivity_.intent(CreditCardsListActivity.this).startForResult(ActivityRequestCodes.CREDIT_CARD_ADD_CODE);
                    }
                }, null);
    }

    @OnActivityResult(ActivityRequestCodes.CREDIT_CARD_ADD_CODE)
    protected void onCreditCardAddResult(int result, @OnActivityResult.Extra("no.syrorix.tp.extra.CREDIT_CARD_ID") Integer creditCardId) {
        // On RESULT_OK the new card is looked up by the returned ID and opened for editing; if it
        // isn't found, or the result is anything else, the screen closes as cancelled, with a
        // toast in the latter case.
        if (result == Activity.RESULT_OK) {
            // Get added card
            CreditCard creditCard = ((MobillettApplication) getApplicationContext()).getCreditCardById(creditCardId);
            if (creditCard != null) {
                Dialog editCreditCardDialog =
                        DialogFactory.createEditCreditcardAlertDialog(this, creditCard, true, this);
                editCreditCardDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.error_add_card), Toast.LENGTH_LONG).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        // With doPurchaseAfter set, the raw result code replaces any result set above, since the
        // last setResult before the activity closes is the one delivered.
        if (doPurchaseAfter) {
            doPurchaseAfter = false;
            setResult(result);
            finish();
        }
    }

}
