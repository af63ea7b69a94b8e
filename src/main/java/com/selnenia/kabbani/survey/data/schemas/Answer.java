/*
 * Carries one reply to a survey question in the JSON shape the server uses, with Gson mapping each
 * field to its capitalized key, such as Body or SurveyQuestionGuid.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Answer {

    @SerializedName("Body")
    private String body;

    /**
     * Guids of the chosen offered answers; the checkbox widget stores one per checked box in
     * option order, the drop-down widget exactly one.
     */
    @SerializedName("OfferedAnswerGuid")
    private List<String> offeredAnswerGuid = null;

    @SerializedName("SurveyQuestionGuid")
    private String surveyQuestionGuid;


    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<String> getOfferedAnswerGuid() {
        return offeredAnswerGuid;
    }

    public void setOfferedAnswerGuid(List<String> offeredAnswerGuid) {
        this.offeredAnswerGuid = offeredAnswerGuid;
    }

    public String getSurveyQuestionGuid() {
        return surveyQuestionGuid;
    }

    public void setSurveyQuestionGuid(String surveyQuestionGuid) {
        this.surveyQuestionGuid = surveyQuestionGuid;
    }
}
