/*
 * Holds the Currencies array of a reply; it is null when the key is absent, and getCurrencies
 * returns the list itself.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.currency;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The currencies known to the payment gateway.
 */
public class Data {

    @SerializedName("Currencies")
    @Expose
    private ArrayList<Currency> currencies = null;

    public ArrayList<Currency> getCurrencies() {
        return currencies;
    }
}
