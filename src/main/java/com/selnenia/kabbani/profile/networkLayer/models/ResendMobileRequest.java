/*
 * Request body with a single value, which Gson sends under the JSON key Identifier.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

public class ResendMobileRequest {
    @SerializedName("Identifier")
    private String identifier;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
