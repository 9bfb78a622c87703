package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import no.syrorix.mobillett.utility.FormatTools;

public class Superuser implements Serializable {

    @SerializedName("firstname")
    public String firstname;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("mobile_number")
    public String mobile;

    public Superuser(String firstname, String lastname, String mobile) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.mobile = mobile;
    }

    /**
     * Falls back to the formatted mobile number only when first and last name are both null or
     * empty. Otherwise the names that are set are joined with one space.
     */
    public String getName() {
        if ((this.firstname == null || this.firstname.equals("")) && (this.lastname == null || this.lastname.equals(""))) {
            return FormatTools.formattedMobileNumber(mobile);
        } else if (this.firstname == null || this.firstname.equals("")) {
            return this.lastname;
        } else if (this.lastname == null || this.lastname.equals("")) {
            return this.firstname;
        } else {
            return this.firstname + " " + this.lastname;
        }
    }
}
