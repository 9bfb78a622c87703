/*
 * Fills the configured card-setup URL template with the user's phone number, country code, a
 * recursetup flag of 1 and the device locale, giving the page the base class loads.
 */
package no.syrorix.mobillett.activity.web;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.network.NetworkUtilities;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.Preferences;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_add_creditcard)
public class CreditCardAddActivity extends CreditCardWebActivity {

    @Override
    protected String getUrl() {
        Preferences preferences = new Preferences(this);
        String urlTemplate =  ((MobillettApplication) getApplicationContext()).getConfig().getRecurSetupUrl();
        String url = urlTemplate.replace("<number>", preferences.getNumber());
        // The recursetup placeholder is always set to 1 here, unlike the refill page, which uses a
        // remember placeholder instead.
        url = url.replace("<cc>", preferences.getCountryCodeNumber()).replace("<recursetup>", "1");
        return url.replace("<locale>", NetworkUtilities.getLocale(this));
    }
}
