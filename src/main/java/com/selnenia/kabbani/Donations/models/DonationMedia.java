package com.selnenia.kabbani.Donations.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Image of a donation; the URL stays null when the server sends none.
 */
public class DonationMedia implements Serializable {

    @SerializedName("Url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
