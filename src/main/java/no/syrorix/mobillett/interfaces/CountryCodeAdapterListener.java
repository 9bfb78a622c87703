/*
 * Callback receiving the CountryCallingCode of a pressed adapter item.
 */
package no.syrorix.mobillett.interfaces;

import no.syrorix.mobillett.model.CountryCallingCode;

public interface CountryCodeAdapterListener {
    void onAdapterItemPressed(CountryCallingCode countryCode);
}
