/*
 * Gson writes each field under its SerializedName key, and the list fields carry nested values:
 * ProfileField objects under Profile and plain strings under Preferences.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;
import com.selnenia.kabbani.profile.Model.ProfileField;

import java.util.ArrayList;

/**
 * Sign-up form, sent as JSON in the multipart part Profile.
 */
public class SignUpRequest {
    @SerializedName("Identity")
    private String identity;
    /**
     * The lists are stored as given, not copied, so changes a caller makes to them after the
     * setter call still show up when the request is serialized.
     */
    @SerializedName("Preferences")
    private ArrayList<String> preferences;
    @SerializedName("Profile")
    private ArrayList<ProfileField> profile;
    @SerializedName("PrivateKey")
    private String privatekey;
    @SerializedName("Role")
    private String role;
    @SerializedName("JobTitleOtherText")
    private String jobTitleOtherText;
    /**
     * This is a primitive int, so it is sent as 0 when setType is never called.
     */
    @SerializedName("Type")
    private int type;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setPreferences(ArrayList<String> preferences) {
        this.preferences = preferences;
    }

    public void setProfile(ArrayList<ProfileField> profile) {
        this.profile = profile;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setJobTitleOtherText(String jobTitleOtherText) {
        this.jobTitleOtherText = jobTitleOtherText;
    }

    public void setType(int type) {
        this.type = type;
    }
}
