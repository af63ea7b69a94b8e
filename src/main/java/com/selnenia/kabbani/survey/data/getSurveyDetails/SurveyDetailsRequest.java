package com.selnenia.kabbani.survey.data.getSurveyDetails;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for one survey, with the user's previous answers.
 */
public class SurveyDetailsRequest {

    @SerializedName("UserID")
    private String userId;
    @SerializedName("Guid")
    private String guid;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
