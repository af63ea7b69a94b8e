/*
 * Tag-value pair with a privacy flag, built through setters and written by Gson as Tag, Value and
 * IsPrivate. isPrivate can be set but has no getter, and it stays false when never set.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profile value as sent in sign-up and profile update requests.
 */
public class ProfileField implements Serializable {
    @SerializedName("Tag")
    private String tag;
    @SerializedName("Value")
    private String value;
    @SerializedName("IsPrivate")
    private boolean isPrivate;

    public ProfileField() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
