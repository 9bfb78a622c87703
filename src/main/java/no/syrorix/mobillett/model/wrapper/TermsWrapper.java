/*
 * Gson response holding the terms text as one string, plus the error.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

public class TermsWrapper extends WrapperObject {

    @SerializedName("terms")
    public String terms;
}
