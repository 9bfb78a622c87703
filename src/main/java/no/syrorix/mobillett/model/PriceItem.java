/*
 * Holds one price per payment channel, filled by Gson from the JSON members named in each
 * annotation, and picks the price for a given channel.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceItem implements Serializable {

	@SerializedName("1")
	private float smsPrice;
	
	@SerializedName("2")
	private float accountPrice;
	
	@SerializedName("3")
	private float creditPrice;

	public float getSmsPrice() {
		return smsPrice;
	}

	public float getAccountPrice() {
		return accountPrice;
	}

	public float getCreditPrice() {
		return creditPrice;
	}

    /**
     * SMS and ACCOUNT get their own prices. CREDIT_CARD and every other constant fall to the
     * credit price, and a null channel throws NullPointerException at the switch.
     */
    public float getPriceForChannel(PaymentEnum paymentChannel) {
        float retValue = 0;
        switch (paymentChannel) {
            case SMS:
                retValue = getSmsPrice();
                break;
            case ACCOUNT:
                retValue = getAccountPrice();
                break;
            case CREDIT_CARD:
                retValue = getCreditPrice();
                break;
            default:
                retValue = getCreditPrice();
                break;
        }
        return retValue;
    }
}
