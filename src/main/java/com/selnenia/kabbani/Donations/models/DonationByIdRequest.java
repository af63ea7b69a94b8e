/*
 * Carries one donation guid, which Gson writes under the key Guid; it stays null until setGuid
 * runs.
 */
package com.selnenia.kabbani.Donations.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the Donation/Get/ByGuid request.
 */
public class DonationByIdRequest {

    @SerializedName("Guid")
    @Expose
    private String guid;

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
