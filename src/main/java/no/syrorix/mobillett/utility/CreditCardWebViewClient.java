/*
 * Watches a payment-card web page, showing a loading dialog while pages load and turning two
 * custom URL schemes into listener callbacks. A page start creates at most one dialog, and none
 * for the two result URLs; a page finish or a load error cancels and clears it.
 * shouldOverrideUrlLoading intercepts the result URLs, extracts a card id from the success URL,
 * and returns true for both so the WebView does not load them.
 */
package no.syrorix.mobillett.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.interfaces.CreditCardListener;

public class CreditCardWebViewClient extends WebViewClient {
    public static final String URL_PAYMENT_CANCELLED = "mobillett:transcancel";
    public static final String URL_PAYMENT_COMPLETE = "mobillett:transsuccess";

    private ProgressDialog dialog;
    private Activity activity;
    private CreditCardListener listener;

    public CreditCardWebViewClient(Activity activity, CreditCardListener creditCardListener) {

        this.activity = activity;
        this.listener = creditCardListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!(url.contains(URL_PAYMENT_CANCELLED) || url.contains(URL_PAYMENT_COMPLETE))) {
            if (dialog == null) {
                dialog = MobillettActivity.createLoadingDialog(activity);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean urlSet = true;
        if (url.startsWith(URL_PAYMENT_COMPLETE)) {
            // Removes the prefix and then every colon before splitting. For example,
            // mobillett:transsuccess:42 becomes 42, so tmp[0] holds all the remaining text.
            String[] tmp = url.replace(URL_PAYMENT_COMPLETE, "").replace(":", "").split(":");
            // Stays 0 when the remainder is not a number, so the listener is still told a card was
            // added, with id 0.
            int cardId = 0;
            try {
                cardId = Integer.parseInt(tmp[0]);
            } catch (NumberFormatException e) {
            }
            if (listener != null) {
                listener.onCreditCardAdded(cardId);
            }
        } else if (url.startsWith(URL_PAYMENT_CANCELLED)) {
            if (listener != null) {
                listener.onCreditCardCancelled();
            }
        } else {
            urlSet = false;
        }
        return urlSet;
    }
}
