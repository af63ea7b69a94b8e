/*
 * The two states an event can report through Event.eventStatus().
 */
package com.selnenia.kabbani.Events.activities.models;

public enum EventStatus {
    ENDED,UPCOMING
}
