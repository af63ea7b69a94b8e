package com.selnenia.kabbani.wall.serverModels.getPosts.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Media of a wall post: the full file URL and its thumbnail. Serializable because a Post
 * travels in a Bundle to the gallery.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Media implements Serializable {

    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("Thumbnail")
    @Expose
    private String thumbnail;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
