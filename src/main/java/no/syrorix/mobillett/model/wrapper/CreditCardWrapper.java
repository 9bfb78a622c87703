/*
 * Gson response carrying a credit card list next to the user and error inherited from UserWrapper.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.syrorix.mobillett.model.CreditCard;

public class CreditCardWrapper extends UserWrapper {
    @SerializedName("creditcards")
    public List<CreditCard> creditCardList;

}
