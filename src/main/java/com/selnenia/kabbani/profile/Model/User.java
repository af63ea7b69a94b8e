/*
 * Implements UserTemplate over a GUID, a Choice, a list of ProfileTemplate entries and a
 * Moderation object, read from the keys Guid, Choices, Profile and Moderation.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable, UserTemplate {
    @SerializedName("Guid")
    private String guid;
    @SerializedName("Choices")
    private Choice choices;
    /**
     * Null when the Profile key is absent.
     */
    @SerializedName("Profile")
    private List<ProfileTemplate> profile = null;
    @SerializedName("Moderation")
    private Moderation moderation;
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Choice getChoices() {
        return choices;
    }

    public void setChoices(Choice choices) {
        this.choices = choices;
    }

    /**
     * The getter is named getProfileTemplate to satisfy UserTemplate while the setter is
     * setProfile; Gson uses the field and its annotation, so neither name affects the JSON.
     */
    public List<ProfileTemplate> getProfileTemplate() {
        return profile;
    }

    public void setProfile(List<ProfileTemplate> profile) {
        this.profile = profile;
    }

    @Override
    public Moderation getModeration() {
        return moderation;
    }

    public void setModeration(Moderation moderation) {
        this.moderation = moderation;
    }
}
