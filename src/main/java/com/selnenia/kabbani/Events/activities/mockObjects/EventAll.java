/*
 * Gson model of the events reply whose message and data both stay null when absent from it;
 * EventAll$$Parcelable copies them through these getter and setter pairs, message first and data
 * second.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Reply of Event/All and Event/Search: a message and the events grouped by period.
 */
@Parcel(Parcel.Serialization.BEAN)
public class EventAll {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private EventData eventData;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EventData getEventData() {
        return eventData;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }
}
