package com.selnenia.kabbani.Donations.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Currency of a donation. Code is sent with a payment; the first detail's name is shown.
 */
public class Currency implements Serializable {

    @SerializedName("Details")
    @Expose
    private List<CurrencyDetails> details = null;
    @SerializedName("Code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    public List<CurrencyDetails> getDetails() {
        return details;
    }
}
