/*
 * Gson model of a category that parcels only its events list, through the getter and setter pair
 * that Category$$Parcelable calls; the list is null when the Events key is absent.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * A category inside a period, holding its events.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Category {

    @SerializedName("Events")
    @Expose
    private ArrayList<Event> events = null;

    public ArrayList<Event> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }
}
