package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Payment page to open (RedirectionUrl) and the URL the server is notified on (ListenerUrl).
 */
public class PaymentUrls {
    @SerializedName("RedirectionUrl")
    private String redirectionUrl;
    @SerializedName("ListenerUrl")
    private String listenerUrl;

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public String getListenerUrl() {
        return listenerUrl;
    }
}
