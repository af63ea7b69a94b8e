package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Event/Detail; Data is the event.
 */
public class EventDetailResponse {

    @SerializedName("Data")
    @Expose
    private Event event;

    public Event getEvent() {
        return event;
    }
}
