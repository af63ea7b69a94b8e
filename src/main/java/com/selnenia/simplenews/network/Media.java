/*
 * Gson-mapped media item that implements the model Media interface; the SerializedName annotations
 * bind the capitalized JSON keys to these fields.
 */
package com.selnenia.simplenews.network;

import com.google.gson.annotations.SerializedName;

public class Media implements com.selnenia.simplenews.data.models.Media {
    @SerializedName("Guid")
    private String guid;
    @SerializedName("Url")
    private String url;
    @SerializedName("Thumbnail")
    private String thumbnail;
    @SerializedName("Type")
    private String type;
    @SerializedName("TypeValue")
    private int typeValue;
    /**
     * Duration is a boxed Long, so a missing or null key stays null instead of becoming zero.
     */
    @SerializedName("Duration")
    private Long duration;

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public Long getDuration() {
        return duration;
    }

    public String getGuid() {
        return guid;
    }
}
