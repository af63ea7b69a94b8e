package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Title and main image of an event in one language.
 */
public class EventDetail {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Media")
    @Expose
    private EventMedia media;

    public String getTitle() {
        return title;
    }

    public EventMedia getMedia() {
        return media;
    }
}
