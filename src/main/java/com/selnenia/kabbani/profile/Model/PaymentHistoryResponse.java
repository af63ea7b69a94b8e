/*
 * Payment history response holding the yearly History entries and the payment types on offer;
 * history is declared as ArrayList, so callers get that concrete type.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryResponse {
    @SerializedName("History")
    private ArrayList<History> history;
    @SerializedName("PaymentTypes")
    private List<PaymentType> paymentTypes;

    public ArrayList<History> getHistory() {
        return history;
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }
}
