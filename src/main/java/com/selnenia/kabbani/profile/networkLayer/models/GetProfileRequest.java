/*
 * Request body holding one value, serialized by Gson under the JSON key Guid.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

public class GetProfileRequest {
    @SerializedName("Guid")
    private String guid;

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
