/*
 * Gson response carrying only a sub user list under "subusers", plus the inherited error.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.syrorix.mobillett.model.SubUser;

public class SubUserWrapper extends WrapperObject {
    @SerializedName("subusers")
    public List<SubUser> subUserList;
}
