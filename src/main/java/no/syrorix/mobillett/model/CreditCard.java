/*
 * Represents a payment card, either read from JSON (id, mask, nickname, expiry text and two expiry
 * flags) or created locally from a nickname alone. The nickname constructor marks the card as new
 * and leaves cardId at -1. Because a no-argument constructor exists, Gson keeps the -1 initializer
 * whenever the JSON omits cardId.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditCard implements Serializable{
    @SerializedName(value = "expired")
    private boolean expired;

    @SerializedName(value = "expiry")
    private String expiryStringFormatted;

    @SerializedName(value = "mask")
    private String mask;

    public CreditCard() {
    }

    public CreditCard(String nickname) {
        isNew = true;
        this.nickname = nickname;
    }

    public void setCardId(int id){
        this.cardId = id;
    }

    public void setMask(String mask){
        this.mask = mask;
    }

    public void setNickname(String nick){
        this.nickname = nick;
    }

    public int getCardId() {
        return cardId;
    }

    public String getMask() {
        return mask;
    }

    public String getNickname() {
        return nickname;
    }

    public String getExpiry() {
        return expiryStringFormatted;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isWillExpireNextMonth() {
        return willExpireNextMonth;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Stays -1 until setCardId runs or the JSON supplies cardId.
     */
    @SerializedName(value = "cardId")
    private int cardId = -1;

    /**
     * Set to true only by the nickname constructor. It has no SerializedName, so Gson reads and
     * writes it under the key isNew.
     */
    private boolean isNew = false;

    @SerializedName(value = "nickname")
    private String nickname;

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    @SerializedName(value = "expiresnextmonth")
    private boolean willExpireNextMonth;
}
