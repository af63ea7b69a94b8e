package com.selnenia.kabbani.jobs.networking.DeleteJobRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Deletes the job request with this guid on behalf of the user.
 */
public class DeleteJobRequestSchema {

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
