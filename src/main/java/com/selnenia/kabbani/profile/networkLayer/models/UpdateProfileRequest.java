/*
 * Bean carrying a profile update: preference strings, a list of ProfileField entries, an
 * identifier and free text, with Gson names matching the JSON keys. The Parcel BEAN annotation
 * pairs it with the parceling wrapper. That wrapper builds the object through the public no-arg
 * constructor and moves values through the getters and setters, so a field needs both for its
 * value to survive a parcel round trip.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.selnenia.kabbani.profile.Model.ProfileField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class UpdateProfileRequest {

    /**
     * Both lists start as null. The wrapper writes -1 for null, so a null list stays distinct from
     * an empty one.
     */
    @SerializedName("Preferences")
    private List<String> preferences = null;
    @SerializedName("Profile")
    private List<ProfileField> profile = null;
    @SerializedName("Guid")
    private String guid;
    /**
     * The field name is capitalised, but Gson uses the SerializedName value, so the name itself
     * does not affect the JSON.
     */
    @SerializedName("JobTitleOtherText")
    private String JobTitleOtherText;

    /**
     * The wrapper's read calls this constructor to build an empty instance, then fills it through
     * the setters.
     */
    public UpdateProfileRequest() {

    }

    public List<String> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<String> preferences) {
        this.preferences = preferences;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public List<ProfileField> getProfile() {
        return profile;
    }

    public void setProfile(List<ProfileField> profile) {
        this.profile = profile;
    }

    public String getJobTitleOtherText() {
        return JobTitleOtherText;
    }

    public void setJobTitleOtherText(String jobTitleOtherText) {
        JobTitleOtherText = jobTitleOtherText;
    }
}
