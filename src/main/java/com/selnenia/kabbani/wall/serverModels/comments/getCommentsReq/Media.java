package com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Media of a comment. Comment builds its thumbnail from the URL, so only the URL is carried.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Media implements Serializable {

    @SerializedName("Url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
