/*
 * The read-only view of an event that screens use: text, image URL, price, status, id and dates.
 */
package com.selnenia.kabbani.Events.activities.models;

public interface Event {
    String getTitle();
    String getImgUrl();
    String getDescription();
    String getLocation();
    int getTicketPrice();
    EventStatus eventStatus();
    String getID();
    String getStartingDate();
    String getEndingDate();
}
