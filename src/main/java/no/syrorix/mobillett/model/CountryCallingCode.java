package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the older version's list of country calling codes: the country's ISO code, its
 * calling code and its name.
 */
public class CountryCallingCode implements Serializable {

    @SerializedName("code")
    public String code;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("country_name")
    public String countryName;

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
