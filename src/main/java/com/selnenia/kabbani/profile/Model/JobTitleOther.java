/*
 * Holds only the free-text job title from the JobTitleOtherText key, marked @Expose so it survives
 * Gson's expose-only filtering.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobTitleOther {

    @SerializedName("JobTitleOtherText")
    @Expose
    private String jobTitleOtherText;

    public String getJobTitleOtherText() {
        return jobTitleOtherText;
    }

    public void setJobTitleOtherText(String jobTitleOtherText) {
        this.jobTitleOtherText = jobTitleOtherText;
    }

}
