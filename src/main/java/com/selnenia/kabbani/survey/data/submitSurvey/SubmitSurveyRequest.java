/*
 * Gson writes the answers list together with the Guid and UserID under their SerializedName keys.
 */
package com.selnenia.kabbani.survey.data.submitSurvey;

import com.selnenia.kabbani.survey.data.schemas.Answer;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's answers to one survey, one Answer per question.
 */
public class SubmitSurveyRequest {

    @SerializedName("Answers")
    private List<Answer> answers = null;
    @SerializedName("Guid")
    private String guid;
    @SerializedName("UserID")
    private String userID;

    /**
     * Stores the caller's list itself, so later edits to that list change what gets sent.
     */
    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
