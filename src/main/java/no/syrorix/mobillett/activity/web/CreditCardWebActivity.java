/*
 * Base screen for card pages shown in a WebView; subclasses only supply the URL. Once the views
 * are bound, afterViews loads that URL with JavaScript on and a CreditCardWebViewClient that
 * reports back through the CreditCardListener methods. A cancel ends with RESULT_CANCELED. An
 * added card stores its id, shows a loading dialog and fetches the card list in the background.
 * onPostDownload then either builds an error dialog or saves the user and cards in the application
 * and finishes with RESULT_OK and the card id.
 */
package no.syrorix.mobillett.activity.web;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.interfaces.CreditCardListener;
import no.syrorix.mobillett.model.wrapper.CreditCardWrapper;
import no.syrorix.mobillett.utility.CreditCardWebViewClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class CreditCardWebActivity extends MobillettActivity implements CreditCardListener {

    /**
     * Result-intent key that carries the id of the added card back to the caller.
     */
    public static final String EXTRA_CREDIT_CARD_ID = "no.syrorix.tp.extra.CREDIT_CARD_ID";
    protected CreditCardWebViewClient client;
    /**
     * Set in onCreditCardAdded before the download starts, because onPostDownload reads it when
     * building the result.
     */
    protected int cardId;

    @ViewById(R.id.wvAddCreditcard)
    protected WebView webView;
    
    /**
     * Created when a card is added and dismissed when the background download ends.
     */
    private ProgressDialog progressDialog;


    @AfterViews
    protected void afterViews() {

        // The client receives this activity, which also acts as its CreditCardListener.
        this.client = new CreditCardWebViewClient(this, this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(this.client);
        // getUrl is called only here, after the views are bound, so subclasses can rely on extras
        // and preferences being available.
        webView.loadUrl(getUrl());
        webView.requestFocus();

    }

    protected abstract String getUrl();

    @Override
    public void onCreditCardCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreditCardAdded(int id) {
        cardId = id;

        // The dialog is created before the background call so that downloadCreditCards can dismiss
        // it.
        progressDialog = createRegisteredLoadingDialog();

        downloadCreditCards();
    }

    @Background
    protected void downloadCreditCards() {

        try {
            // On a RestServiceException only the stack trace is printed; onPostDownload is not
            // called and the screen stays open.
            CreditCardWrapper creditCards = mobillettAPI.fetchCreditCard();
            onPostDownload(creditCards);
        } catch (RestServiceException e) {
            e.printStackTrace();
        }

        // Runs whether the fetch succeeded or threw.
        dismissAndUnregisterDialog(progressDialog);
    }

    @UiThread
    protected void onPostDownload(CreditCardWrapper creditCardWrapper) {

        // A server error takes precedence and is skipped while the activity is finishing. A
        // wrapper that is null, or that has no card list and no error, leaves the screen as it is.
        if (creditCardWrapper != null && creditCardWrapper.error != null && !isFinishing()) {
            new CustomDialog(this, getResources().getString(R.string.msg_error_title), creditCardWrapper.error, getResources().getString(R.string.btn_ok), null, null, null);
        } else if (creditCardWrapper != null && creditCardWrapper.creditCardList != null) {
            mobillettApplication.setUser(creditCardWrapper.user);
            mobillettApplication.setCreditCards(creditCardWrapper.creditCardList);

            Intent intent = new Intent();
            // The caller reads the new card's id under EXTRA_CREDIT_CARD_ID.
            intent.putExtra(EXTRA_CREDIT_CARD_ID, cardId);

            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
