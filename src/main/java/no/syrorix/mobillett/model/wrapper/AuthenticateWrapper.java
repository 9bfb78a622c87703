/*
 * Gson response of authentication that adds an authenticated flag, sub users, credit cards and a
 * superuser to the user and error fields it inherits through UserWrapper.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.SubUser;
import no.syrorix.mobillett.model.Superuser;

public class AuthenticateWrapper extends UserWrapper {

    @SerializedName("authed")
    public boolean isAuthenticated;


    @SerializedName("subusers")
    public List<SubUser> subUserList;

    @SerializedName("creditcards")
    public List<CreditCard> creditCardList;

    @SerializedName("superuser")
    public Superuser superuser;

}
