/*
 * Request body pairing a Code with a Guid, each written by Gson under that JSON key.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

public class VerifyRequest {
    @SerializedName("Code")
    private String code;
    @SerializedName("Guid")
    private String guid;

    public void setCode(String code) {
        this.code = code;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
