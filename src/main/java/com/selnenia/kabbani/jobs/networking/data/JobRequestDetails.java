package com.selnenia.kabbani.jobs.networking.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Per-language texts of a job request. Title holds the applicant's full name.
 */
public class JobRequestDetails implements Serializable {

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
