package com.selnenia.kabbani.Donations.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the Donation/Get/All reply. Gson fills the declared ArrayList, which the list screen
 * casts back to ArrayList.
 */
public class DonationsResponse {

    @SerializedName("Donations")
    @Expose
    private ArrayList<Donation> donations = null;

    public List<Donation> getDonations() {
        return donations;
    }
}
