/*
 * Holds a message read by Gson: id, title, text, category, category id, created and expiry
 * timestamps, and device type. Only the id, title and text are exposed through getters. The
 * timestamps stay as raw strings and are never parsed.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtendedMessage implements Serializable{

    public int getmUserMessageId() {
        return mUserMessageId;
    }

    @SerializedName(value = "user_message_id")
    private int mUserMessageId;

    public String getmMessageTitle() {
        return mMessageTitle;
    }

    @SerializedName(value = "message_title")
    private String mMessageTitle;

    public String getmMessageText() {
        return mMessageText;
    }

    @SerializedName(value = "message_text")
    private String mMessageText;

    @SerializedName(value = "category")
    private String mCategory;

    @SerializedName(value = "user_message_category_id")
    private int mUserMessageCategoryId;

    @SerializedName(value = "created_timestamp")
    private String mCreatedTimestamp;

    @SerializedName(value = "expiry_timestamp")
    private String mExpiryTimestamp;

    @SerializedName(value = "device_type")
    private String mDeviceType;
}
