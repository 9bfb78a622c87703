/*
 * Builds the card-refill page URL from the configured template. It fills in the phone number,
 * country code, the amount passed as an extra, the locale and a remember flag taken from
 * allowRecurring. When the application has no config, it returns an empty string.
 */
package no.syrorix.mobillett.activity.web;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.network.NetworkUtilities;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.Preferences;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_add_creditcard)
public class CreditCardRefillActivity extends CreditCardWebActivity {

    /**
     * Refill amount supplied by the caller through the launching intent.
     */
    @Extra
    protected float amount;

    /**
     * Chooses the remember flag: true gives 1, false gives 0.
     */
    @Extra
    protected boolean allowRecurring;

    @Override
    protected String getUrl() {
        Preferences preferences = new Preferences(this);
        if (((MobillettApplication) getApplicationContext()).getConfig() == null) {
            // With no config, the base class loads an empty URL.
            return "";
        } else {
            String urlTemplate = ((MobillettApplication) getApplicationContext()).getConfig().getRefillUrl();
            String url = urlTemplate.replace("<number>", preferences.getNumber());
            url = url.replace("<cc>", preferences.getCountryCodeNumber());
            // The float is appended as Java prints it, so 100f becomes "100.0".
            url = url.replace("<amount>", amount + "");
            url = url.replace("<locale>", NetworkUtilities.getLocale(this));

            if (allowRecurring) {
                url = url.replace("<remember>", "1");
            } else {
                url = url.replace("<remember>", "0");
            }
            return url;
        }

    }
}
