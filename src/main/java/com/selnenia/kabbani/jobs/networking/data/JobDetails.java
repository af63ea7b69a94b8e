/*
 * Title, description and address of a listed job in one language, as Gson parses them; a field
 * whose key is absent stays null.
 */
package com.selnenia.kabbani.jobs.networking.data;

import com.google.gson.annotations.SerializedName;

/**
 * Per-language texts of a listed job.
 */
public class JobDetails {

    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("Address")
    private String address;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }
}
