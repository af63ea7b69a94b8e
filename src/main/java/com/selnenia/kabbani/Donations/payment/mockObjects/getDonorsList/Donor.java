/*
 * Gson model of one donor row that keeps the amount as text rather than a number;
 * Donor$$Parcelable copies it through exactly these four getter and setter pairs.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One donor row. Parceled through its getters and setters, like Data.
 */
@org.parceler.Parcel(org.parceler.Parcel.Serialization.BEAN)
public class Donor {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("CurrencyCode")
    @Expose
    private String currencyCode;
    /**
     * Defaults to false when the reply has no DisplayUserName key.
     */
    @SerializedName("DisplayUserName")
    @Expose
    private boolean displayUserName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Named with get rather than is; Donor$$Parcelable calls this name directly and writes the
     * result as 1 or 0.
     */
    public boolean getDisplayUserName() {
        return displayUserName;
    }

    public void setDisplayUserName(boolean displayUserName) {
        this.displayUserName = displayUserName;
    }
}
