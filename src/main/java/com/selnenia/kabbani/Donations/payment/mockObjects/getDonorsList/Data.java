/*
 * Donor list payload holding a total amount string and the donors. Gson maps them from the JSON
 * keys TotalAmount and Donors, and Parceler copies them through the bean getters and setters.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@org.parceler.Parcel(org.parceler.Parcel.Serialization.BEAN)
public class Data {

    @SerializedName("TotalAmount")
    @Expose
    private String totalAmount;
    @SerializedName("Donors")
    @Expose
    private ArrayList<Donor> donors = null;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ArrayList<Donor> getDonors() {
        return donors;
    }

    public void setDonors(ArrayList<Donor> donors) {
        this.donors = donors;
    }

}
