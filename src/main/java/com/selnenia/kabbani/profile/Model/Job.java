/*
 * A job entry with a tag, a Media object and a list of JobDetails, mapped from the JSON keys Tag,
 * Media and Details.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Job {
    @SerializedName("Tag")
    private String tag;
    @SerializedName("Media")
    private Media media;
    /**
     * Declared as List, so Gson fills it with its default ArrayList; null when the Details key is
     * absent.
     */
    @SerializedName("Details")
    private List<JobDetails> details ;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public List<JobDetails> getDetails() {
        return details;
    }

    public void setDetails(List<JobDetails> details) {
        this.details = details;
    }
}
