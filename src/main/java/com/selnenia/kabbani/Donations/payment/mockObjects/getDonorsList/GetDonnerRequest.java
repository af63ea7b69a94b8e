/*
 * Request body carrying one donation GUID, sent to Gson as the JSON key DonationGuid and parceled
 * by Parceler through its getter and setter.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@org.parceler.Parcel(org.parceler.Parcel.Serialization.BEAN)
public class GetDonnerRequest {

    @SerializedName("DonationGuid")
    @Expose
    private String donationGuid;

    public String getDonationGuid() {
        return donationGuid;
    }

    public void setDonationGuid(String donationGuid) {
        this.donationGuid = donationGuid;
    }

}
