/*
 * Server description of one profile field, parsed by Gson and then adjusted by the client through
 * its setters. The value is a string whatever the type, so a date or an image has to be converted
 * by the code that uses it. The required and privacy flags default to false when their keys are
 * absent.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One profile field as the server describes it. Type: 1 text, 3 date (Unix seconds), 4 image
 * (URL), 6 email, 7 mobile, 9 choice. showIsPublicTitle is client-side only.
 */
public class ProfileTemplate implements Serializable {
    @SerializedName("Tag")
    private String tag;
    @SerializedName("Value")
    private String value;
    @SerializedName("Type")
    private int type;
    @SerializedName("IsRequired")
    private boolean required;
    @SerializedName("IsPrivate")
    private boolean isPrivate;
    @SerializedName("EnablePrivacy")
    private boolean enablePrivacy;
    /**
     * It has no SerializedName, so Gson maps it by its Java name; server data does not set it, so
     * it stays false until setShowIsPublicTitle is called.
     */
    private boolean showIsPublicTitle;

    public ProfileTemplate() {
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public void setEnablePrivacy(boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    public boolean isShowIsPublicTitle() {
        return showIsPublicTitle;
    }

    public void setShowIsPublicTitle(boolean showIsPublicTitle) {
        this.showIsPublicTitle = showIsPublicTitle;
    }
}
