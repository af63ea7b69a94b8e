/*
 * Gson writes each field under its SerializedName key; the paging values are ints, and a string
 * tag narrows the result to one period.
 */
package com.selnenia.kabbani.survey.data.getSurveys;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the survey list call. Without a period tag every period is returned.
 */
public class GetSurveysRequest {

    @SerializedName("Guid")
    private String guid;
    @SerializedName("UserID")
    private String userId;
    /**
     * PageNumber and PageSize are primitive ints, so one left unset goes out as 0 rather than
     * being left out.
     */
    @SerializedName("PageNumber")
    private int pageNumber;
    @SerializedName("PageSize")
    private int pageSize;
    /**
     * Null by default, which is the unfiltered case.
     */
    @SerializedName("PeriodTag")
    private String periodTag;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPeriodTag(String periodTag) {
        this.periodTag = periodTag;
    }
}
