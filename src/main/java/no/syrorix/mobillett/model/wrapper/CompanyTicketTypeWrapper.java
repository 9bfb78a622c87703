/*
 * TicketType extended with an original price kept as a string and an integer company user
 * discount, both read from JSON.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import no.syrorix.mobillett.model.TicketType;

public class CompanyTicketTypeWrapper extends TicketType {
    @SerializedName("originalprice")
    public String originalPrice;

    @SerializedName("companyuserdiscount")
    public int companyDiscount;

    /**
     * Has no SerializedName, so Gson maps it by the field name discountedPrice itself.
     */
    public float discountedPrice;

    /**
     * Prints only the two company fields, leaving out discountedPrice and all inherited TicketType
     * data.
     */
    public String toString() {
        return  "\noriginalPrice = " + originalPrice +
                "\ncompanyDiscount = " + companyDiscount + "\n";
    }
}
