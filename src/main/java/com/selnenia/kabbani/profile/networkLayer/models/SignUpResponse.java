/*
 * Gson-mapped result holding two identifier strings, read from the JSON keys Guid and ProfileGuid,
 * with plain getters and setters.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

public class SignUpResponse {

    /**
     * Either field stays null when its key is missing from the JSON.
     */
    @SerializedName("Guid")
    private String guid;
    @SerializedName("ProfileGuid")
    private String profileGuid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getProfileGuid() {
        return profileGuid;
    }

    public void setProfileGuid(String profileGuid) {
        this.profileGuid = profileGuid;
    }

}
