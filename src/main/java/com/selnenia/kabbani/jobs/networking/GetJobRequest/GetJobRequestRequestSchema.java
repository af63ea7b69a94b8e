/*
 * Carries the guid of one job request and the asking user's id, both set-only, for sending under
 * the names Guid and UserID.
 */
package com.selnenia.kabbani.jobs.networking.GetJobRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for one job request by its guid.
 */
public class GetJobRequestRequestSchema {

    @SerializedName("Guid")
    private String guid;
    @SerializedName("UserID")
    private String userId;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
