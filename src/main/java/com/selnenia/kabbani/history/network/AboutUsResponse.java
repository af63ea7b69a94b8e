/*
 * Carries the about-us content that Gson reads from a reply's data: a Guid and a list of
 * AboutUsDetails entries.
 */
package com.selnenia.kabbani.history.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboutUsResponse {

    @SerializedName("Guid")
    private String guid;
    @SerializedName("Details")
    private List<AboutUsDetails> details = null;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public List<AboutUsDetails> getDetails() {
        return details;
    }

    public void setDetails(List<AboutUsDetails> details) {
        this.details = details;
    }

}
