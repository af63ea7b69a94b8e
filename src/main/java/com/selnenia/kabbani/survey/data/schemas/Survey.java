/*
 * Models one survey from the server: its guid, answer count, answered and editable flags, a due
 * date, per-language details and its questions, each filled by Gson from the capitalized JSON key.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Survey {

    @SerializedName("AnswersCount")
    private Integer answersCount;

    @SerializedName("DueDate")
    private Integer dueDate;

    @SerializedName("IsEditable")
    private Boolean isEditable;

    @SerializedName("IsAnswered")
    private Boolean isAnswered;

    @SerializedName("Guid")
    private String guid;


    @SerializedName("Details")
    private List<SurveyDetails> details = null;

    @SerializedName("Questions")
    private List<Question> questions = null;


    /**
     * Like isEditable and isAnswered, this unboxes a wrapper field, so an absent key throws
     * NullPointerException instead of giving a default.
     */
    public int getAnswersCount() {
        return answersCount;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    /**
     * The Integer is widened to long; an absent DueDate throws NullPointerException.
     */
    public long getDueDate() {
        return dueDate.intValue();
    }

    public String getGuid() {
        return guid;
    }

    public List<SurveyDetails> getSurveyDetails() {
        return details;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
