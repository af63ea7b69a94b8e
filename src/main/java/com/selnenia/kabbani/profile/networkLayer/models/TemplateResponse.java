/*
 * Gson-mapped reply that exposes the Choices and Profile JSON data through the UserTemplate
 * interface. Only choices and profileTemplate are backed by fields. getGuid always returns an
 * empty string and getModeration always returns null, so code working with a UserTemplate of this
 * type must handle both values.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.selnenia.kabbani.profile.Model.Choice;
import com.selnenia.kabbani.profile.Model.Moderation;
import com.selnenia.kabbani.profile.Model.ProfileTemplate;
import com.selnenia.kabbani.profile.Model.UserTemplate;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateResponse implements UserTemplate{

    @SerializedName("Choices")
    private Choice choices;
    /**
     * Null when the Profile key is absent from the JSON.
     */
    @SerializedName("Profile")
    private List<ProfileTemplate> profileTemplate = null;

    @Override
    public String getGuid() {
        return "";
    }

    @Override
    public Choice getChoices() {
        return choices;
    }

    public void setChoices(Choice choices) {
        this.choices = choices;
    }

    @Override
    public List<ProfileTemplate> getProfileTemplate() {
        return profileTemplate;
    }

    public void setProfileTemplate(List<ProfileTemplate> profileTemplate) {
        this.profileTemplate = profileTemplate;
    }

    @Override
    public Moderation getModeration() {
        return null;
    }
}
