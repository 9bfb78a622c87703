/*
 * Base of the Gson responses: an "error" string that stays null when the JSON has no such key.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

public class WrapperObject {
    @SerializedName("error")
    public String error;

}
