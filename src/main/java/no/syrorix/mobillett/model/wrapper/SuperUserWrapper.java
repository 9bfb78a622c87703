/*
 * Gson response that adds a superuser object to the user and error inherited from UserWrapper.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import no.syrorix.mobillett.model.Superuser;

public class SuperUserWrapper extends UserWrapper {

    @SerializedName("superuser")
    public Superuser superuser;
}
