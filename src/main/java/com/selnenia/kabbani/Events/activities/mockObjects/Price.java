package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket price of a participant type in one currency.
 */
public class Price {

    @SerializedName("Price")
    @Expose
    private int price;
    @SerializedName("Currency")
    @Expose
    private Currency currency;

    public int getPrice() {
        return price;
    }

    public Currency getCurrency() {
        return currency;
    }
}
