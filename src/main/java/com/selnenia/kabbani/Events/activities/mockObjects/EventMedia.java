package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Image of an event: its URL and the gallery media guid.
 */
public class EventMedia {

    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("Guid")
    @Expose
    private String guid;

    public String getUrl() {
        return url;
    }

    public String getGuid() {
        return guid;
    }
}
