package com.selnenia.kabbani.Donations.payment.mockObjects.currency;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A currency code and the caption shown before amounts in that currency.
 */
public class Currency {

    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("Caption")
    @Expose
    private String caption;

    public String getCode() {
        return code;
    }

    public String getCaption() {
        return caption;
    }
}
