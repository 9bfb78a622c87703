/*
 * Gson response that adds an authenticated flag to the inherited user and error.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

public class FundsWrapper extends UserWrapper {

    @SerializedName("authed")
    public boolean isAuthenticated;
}
