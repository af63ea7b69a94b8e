/*
 * Holds the numeric status and the currency data of a reply; a missing Status key reads as 0
 * rather than 1, and a missing Data key leaves getData null.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.currency;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Payment/GetCurrencies; status 1 is success.
 */
public class GetCurrenciesRsp {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Data")
    @Expose
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
