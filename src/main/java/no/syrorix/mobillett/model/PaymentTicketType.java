/*
 * Plain holder for one payment ticket type, marked @Parcel so it can travel through
 * PaymentTicketType$$Parcelable; its accessors add no logic.
 */
package no.syrorix.mobillett.model;

import org.parceler.Parcel;

@Parcel
public class PaymentTicketType {
    /**
     * Fields are package-private rather than private because PaymentTicketType$$Parcelable, in the
     * same package, reads and assigns them directly. Adding a field here needs matching write and
     * read steps there.
     */
    float mPrice;
    int mTypeId;
    String mName;
    String mProductName;
    int mCategoryId;
    String mDuration;
    int mCounter;
    String pictogramUrl;

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int mTypeId) {
        this.mTypeId = mTypeId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int mCounter) {
        this.mCounter = mCounter;
    }

    public void setPictogramUrl(String pictogramUrl) {
        this.pictogramUrl = pictogramUrl;
    }

    public String getPictogramUrl() {
        return pictogramUrl;
    }
}
