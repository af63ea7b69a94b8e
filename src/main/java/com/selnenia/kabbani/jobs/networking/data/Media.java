package com.selnenia.kabbani.jobs.networking.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Image of a job. Serializable, because the vacancy and request schemas that carry it travel as
 * intent extras.
 */
public class Media implements Serializable {

    @SerializedName("Thumbnail")
    private String thumbnail;
    @SerializedName("Url")
    private String url;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
