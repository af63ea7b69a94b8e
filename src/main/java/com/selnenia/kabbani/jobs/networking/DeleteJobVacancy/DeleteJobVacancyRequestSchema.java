package com.selnenia.kabbani.jobs.networking.DeleteJobVacancy;

import com.google.gson.annotations.SerializedName;

/**
 * Deletes the vacancy with this guid on behalf of the user.
 */
public class DeleteJobVacancyRequestSchema {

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
