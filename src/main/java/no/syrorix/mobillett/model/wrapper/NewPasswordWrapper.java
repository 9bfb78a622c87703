/*
 * Gson response with an authenticated flag, sub users, credit cards and a superuser on top of the
 * inherited user and error. It reads the same JSON keys as AuthenticateWrapper, though its Java
 * field names differ.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.SubUser;
import no.syrorix.mobillett.model.Superuser;

public class NewPasswordWrapper extends UserWrapper {

    @SerializedName("authed")
    public boolean isAuthenticated;

    @SerializedName("subusers")
    public List<SubUser> subUsers;

    @SerializedName("creditcards")
    public List<CreditCard> creditCards;

    @SerializedName("superuser")
    public Superuser superuser;
}
