/*
 * A job title with the same Tag, Media and Details keys as Job, but holding JobTitleDetails
 * entries.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobTitle {

    @SerializedName("Tag")
    private String tag;
    @SerializedName("Media")
    private Media media;
    /**
     * Typed as ArrayList, so the setter needs that concrete class; Gson builds an ArrayList when
     * reading, and the field is null if Details is missing.
     */
    @SerializedName("Details")
    private ArrayList<JobTitleDetails> details;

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

    public ArrayList<JobTitleDetails> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<JobTitleDetails> details) {
        this.details = details;
    }
}
