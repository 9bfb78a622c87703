/*
 * Gson holder for a country calling code list; it does not extend WrapperObject, so it has no
 * error field.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.syrorix.mobillett.model.CountryCallingCode;

public class CountryCodesWrapper {
    @SerializedName("country_calling_codes")
    public List<CountryCallingCode> countryCallingCodeList;
}
