/*
 * One year of the payment history as Gson parses it. Year and Price arrive as strings, so any
 * arithmetic needs parsing first. statusID is an int and reads 0 when its key is missing, which
 * matches neither the unpaid code nor the paid ones.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One membership year. StatusID 1 is unpaid, 5 and 6 are paid.
 */
public class History {
    @SerializedName("Year")
    private String year;
    @SerializedName("Price")
    private String price;
    @SerializedName("CurrencySymbol")
    private String currencySymbol;
    @SerializedName("CurrencyCode")
    private String currencyCode;
    @SerializedName("StatusID")
    private int statusID;
    @SerializedName("SubscriptionGuid")
    private String subscriptionGuid;

    public String getYear() {
        return year;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getStatusID() {
        return statusID;
    }

    public String getSubscriptionGuid() {
        return subscriptionGuid;
    }
}
