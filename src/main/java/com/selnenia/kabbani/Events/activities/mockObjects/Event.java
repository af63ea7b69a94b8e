/*
 * Gson model of one event that also answers the events model interface: getID gives the guid,
 * getLocation the address, getTitle and getImgUrl the first details entry, and eventStatus
 * compares the end date with the clock. The remaining getters and setters carry the raw reply
 * values, and Event$$Parcelable copies those properties that have setters.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import com.selnenia.kabbani.Events.activities.models.EventStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * Gson model of one event. Dates are epoch seconds. BEAN serialization parcels only the fields
 * that have both a getter and a setter; the lists are not carried and are read again from the
 * details request.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Event implements com.selnenia.kabbani.Events.activities.models.Event {

    @SerializedName("Guid")
    @Expose
    private String guid;
    /**
     * There is no setter, so an event rebuilt from a parcel keeps this null, and getTitle and
     * getImgUrl then return null.
     */
    @SerializedName("Details")
    @Expose
    private ArrayList<EventDetail> eventDetails = null;
    /**
     * Boxed Long so a missing date stays null; Event$$Parcelable keeps that null with its -1
     * marker.
     */
    @SerializedName("StartDate")
    @Expose
    private Long startDate;
    @SerializedName("EndDate")
    @Expose
    private Long endDate;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Plain int, so a missing TicketPrice reads as 0.
     */
    @SerializedName("TicketPrice")
    @Expose
    private int ticketPrice;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * participantTypes and payments have getters only and are left null on an event read from a
     * parcel.
     */
    @SerializedName("ParticipantTypes")
    @Expose
    private ArrayList<ParticipantType> participantTypes = null;
    @SerializedName("Payments")
    @Expose
    private ArrayList<Payment> payments = null;
    @SerializedName("GalleryReference")
    @Expose
    private String galleryReference;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public ArrayList<EventDetail> getEventDetails() {
        return eventDetails;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<ParticipantType> getParticipantTypes() {
        return participantTypes;
    }

    public ArrayList<Payment> getPayments() {
        return payments;
    }

    public String getGalleryReference() {
        return galleryReference;
    }

    public void setGalleryReference(String galleryReference) {
        this.galleryReference = galleryReference;
    }

    /**
     * Title of the first details entry, or null when there is none.
     */
    @Override
    public String getTitle() {
        return eventDetails == null || eventDetails.isEmpty() ? null : eventDetails.get(0).getTitle();
    }

    @Override
    public String getImgUrl() {
        // Null when there are no details or the first entry has no media; later entries are never
        // checked.
        return eventDetails == null || eventDetails.isEmpty() || eventDetails.get(0).getMedia() == null
                ? null : eventDetails.get(0).getMedia().getUrl();
    }

    @Override
    public String getLocation() {
        return address;
    }

    /**
     * Ended once the end date has passed.
     */
    @Override
    public EventStatus eventStatus() {
        // Seconds are multiplied by 1000 to compare with the millisecond clock, so an end date of
        // 1000 becomes 1,000,000 ms. A null end date counts as upcoming.
        return endDate != null && endDate * 1000 < System.currentTimeMillis() ? EventStatus.ENDED : EventStatus.UPCOMING;
    }

    @Override
    public String getID() {
        return guid;
    }

    @Override
    public String getStartingDate() {
        // The raw epoch seconds as decimal text, so 3600 gives "3600".
        return String.valueOf(startDate);
    }

    @Override
    public String getEndingDate() {
        return String.valueOf(endDate);
    }
}
