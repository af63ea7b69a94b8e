/*
 * Holds one value, which Gson writes under the JSON key Guid.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of Member/SignOut.
 */
public class SignOutRequest {
    @SerializedName("Guid")
    private String guid;

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
