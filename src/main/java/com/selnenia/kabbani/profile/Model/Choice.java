/*
 * Holds the four option groups of a user's choices, each read by Gson from an upper-case JSON key
 * (ROLES, PROFESSIONS, PREFERENCES, AREAS) and exposed through plain getters and setters.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Choice implements Serializable {
    @SerializedName("ROLES")
    private Role roles;
    @SerializedName("PROFESSIONS")
    private Profession professions;
    @SerializedName("PREFERENCES")
    private Preference preferences;
    /**
     * Gson matches this field by the AREAS key rather than by its name, so the ares spelling and
     * its getAres and setAres accessors have no effect on the JSON.
     */
    @SerializedName("AREAS")
    private Area ares;

    public Role getRoles() {
        return roles;
    }

    public void setRoles(Role roles) {
        this.roles = roles;
    }

    public Profession getProfessions() {
        return professions;
    }

    public void setProfessions(Profession professions) {
        this.professions = professions;
    }

    public Preference getPreferences() {
        return preferences;
    }

    public void setPreferences(Preference preferences) {
        this.preferences = preferences;
    }

    public Area getAres() {
        return ares;
    }

    public void setAres(Area ares) {
        this.ares = ares;
    }
}
