/*
 * Holds the Gson-mapped reply to an event participation request. The JSON key "Guid" fills guid
 * and "PayResponse" fills payResponse, a PaymentUrls object, and plain getters and setters expose
 * both.
 */
package com.selnenia.kabbani.Events.activities.networkLayer;

import com.selnenia.kabbani.Donations.payment.mockObjects.pay.PaymentUrls;
import com.google.gson.annotations.SerializedName;

public class EventParticipateResponse {

    @SerializedName("Guid")
    private String guid;
    @SerializedName("PayResponse")
    private PaymentUrls payResponse;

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
