package com.selnenia.kabbani.Donations.payment.mockObjects.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Payment/Pay. Status 1 means Data holds the payment page and listener URLs.
 */
public class PayRsp {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private PaymentUrls data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PaymentUrls getData() {
        return data;
    }
}
