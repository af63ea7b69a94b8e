package com.selnenia.kabbani.Donations.payment.mockObjects.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The gateway page to open and the URL whose origin marks the payment result.
 */
public class PaymentUrls {

    @SerializedName("RedirectionUrl")
    @Expose
    private String redirectionUrl;
    @SerializedName("ListenerUrl")
    @Expose
    private String listenerUrl;

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public String getListenerUrl() {
        return listenerUrl;
    }
}
