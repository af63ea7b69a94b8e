/*
 * Groups surveys under a tag with a total count and per-language details, as Gson maps them from
 * the server JSON.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Period {

    @SerializedName("Details")
    private List<PeriodDetails> details = null;

    @SerializedName("Surveys")
    private List<Survey> surveys = null;

    @SerializedName("Tag")
    private String tag;

    @SerializedName("TotalCount")
    private Integer totalCount;


    public String getTag() {
        return tag;
    }

    /**
     * Unboxes the Integer, so a response without TotalCount makes this throw NullPointerException.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public List<Survey> getSurveys() {
        return surveys;
    }

    public List<? extends PeriodDetails> getDetails() {
        return details;
    }

}
