/*
 * Carries a membership payment: a user guid, a list of strings under "Collection" and a currency
 * code. Gson maps these to and from JSON through @SerializedName.
 */
package com.selnenia.kabbani.Events.activities.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MembershipPayment {

    @SerializedName("UserGuid")
    @Expose
    private String userGuid;
    /**
     * Stays null until it is set or parsed, so callers must not assume an empty list.
     */
    @SerializedName("Collection")
    @Expose
    private ArrayList<String> collection = null;
    @SerializedName("CurrencyCode")
    @Expose
    private String currencyCode;

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public ArrayList<String> getCollection() {
        return collection;
    }

    public void setCollection(ArrayList<String> collection) {
        this.collection = collection;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

}
