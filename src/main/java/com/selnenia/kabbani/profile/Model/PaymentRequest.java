/*
 * Groups a user GUID, a list of strings, a payment type tag and a currency code under the JSON
 * keys UserGuid, Collection, PaymentTypeTag and CurrencyCode; every field carries @Expose.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentRequest {

    @SerializedName("UserGuid")
    @Expose
    private String userGuid;
    @SerializedName("Collection")
    @Expose
    private ArrayList<String> collection = null;
    @SerializedName("PaymentTypeTag")
    @Expose
    private String paymentTypeTag;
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

    public String getPaymentTypeTag() {
        return paymentTypeTag;
    }

    public void setPaymentTypeTag(String paymentTypeTag) {
        this.paymentTypeTag = paymentTypeTag;
    }
}
