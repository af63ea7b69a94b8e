/*
 * Pairs a GUID with a PaymentUrls object read from the PayResponse key; both stay null when their
 * keys are missing.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse {
    /**
     * Linked to the PayResponse key only through the annotation, not through Gson's default field
     * naming.
     */
    @SerializedName("PayResponse")
    private PaymentUrls payResponse;
    @SerializedName("Guid")
    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public PaymentUrls getPayResponse() {
        return payResponse;
    }

    public void setPayResponse(PaymentUrls payResponse) {
        this.payResponse = payResponse;
    }

}
