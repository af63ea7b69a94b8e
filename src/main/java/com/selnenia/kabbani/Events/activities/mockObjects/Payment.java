package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A payment method offered for an event; the tag contains CASH or ELECTRONIC.
 */
public class Payment {

    @SerializedName("Tag")
    @Expose
    private String tag;
    @SerializedName("Details")
    @Expose
    private ArrayList<PaymentDetail> details = null;

    public String getTag() {
        return tag;
    }

    public ArrayList<PaymentDetail> getDetails() {
        return details;
    }
}
