/*
 * One tagged choice option with its list of detail entries, mapped from the JSON keys Tag and
 * Details.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChoiceValue implements Serializable {
    @SerializedName("Tag")
    private String tag;
    /**
     * Stays null when the Details key is absent, so callers must check before iterating.
     */
    @SerializedName("Details")
    private List<ChoiceDetails> details = null;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ChoiceDetails> getDetails() {
        return details;
    }

    public void setDetails(List<ChoiceDetails> details) {
        this.details = details;
    }

}
