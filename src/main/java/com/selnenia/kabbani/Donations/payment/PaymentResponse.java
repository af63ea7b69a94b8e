package com.selnenia.kabbani.Donations.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of the payment-result reply: the order number, amount and currency names used to build
 * the message shown after paying.
 */
public class PaymentResponse {

    @SerializedName("OrderID")
    @Expose
    private String orderID;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("CurrencyEn")
    @Expose
    private String currencyEn;
    @SerializedName("CurrencyAr")
    @Expose
    private String currencyAr;

    public String getOrderID() {
        return orderID;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyEn() {
        return currencyEn;
    }

    public String getCurrencyAr() {
        return currencyAr;
    }
}
