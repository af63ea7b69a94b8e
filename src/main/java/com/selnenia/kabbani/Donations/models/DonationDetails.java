package com.selnenia.kabbani.Donations.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One language entry of a donation: its title, description and main image. Serializable because
 * a Donation travels as a Serializable intent extra.
 */
public class DonationDetails implements Serializable {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("MainMedia")
    @Expose
    private DonationMedia mainMedia;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public DonationMedia getMainMedia() {
        return mainMedia;
    }
}
