package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Image of an item: full-size Url and its Thumbnail.
 */
public class Media implements Serializable {
    @SerializedName("Url")
    private String url;
    @SerializedName("Thumbnail")
    private String thumbnail;

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
