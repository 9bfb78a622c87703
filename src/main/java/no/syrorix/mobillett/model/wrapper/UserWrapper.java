/*
 * Gson response base that adds the "user" object to the inherited error; several wrappers extend
 * it.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import no.syrorix.mobillett.model.User;

public class UserWrapper extends WrapperObject {
    @SerializedName("user")
    public User user;
}
