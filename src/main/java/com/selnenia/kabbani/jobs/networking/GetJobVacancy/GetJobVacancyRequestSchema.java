/*
 * Request body for fetching one vacancy, filled through setters only; under Gson's default
 * settings a field never set is left out of the JSON.
 */
package com.selnenia.kabbani.jobs.networking.GetJobVacancy;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for one vacancy by its guid.
 */
public class GetJobVacancyRequestSchema {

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
