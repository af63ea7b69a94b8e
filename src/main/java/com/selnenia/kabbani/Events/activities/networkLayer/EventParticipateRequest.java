/*
 * Builds the request body for taking part in an event: user, event guid, participation and payment
 * type tags, quantity, currency code and price. Gson maps each field to the key named in its
 * @SerializedName annotation.
 */
package com.selnenia.kabbani.Events.activities.networkLayer;

import com.google.gson.annotations.SerializedName;

public class EventParticipateRequest {
    @SerializedName("UserID")
    private String userID;
    @SerializedName("EventGuid")
    private String eventGuid;
    @SerializedName("ParticipationTypeTag")
    private String participationTypeTag;
    @SerializedName("PaymentTypeTag")
    private String paymentTypeTag;
    /**
     * The int fields default to 0 when never set, so an unset quantity, currency code or price is
     * sent as 0 rather than left out.
     */
    @SerializedName("Quantity")
    private int quantity;
    /**
     * Held as an int, unlike the String currency codes in Currency and MembershipPayment.
     */
    @SerializedName("CurrencyCode")
    private int currencyCode;
    @SerializedName("Price")
    private int price;

    public int getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(int currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getEventGuid() {
        return eventGuid;
    }

    public void setEventGuid(String eventGuid) {
        this.eventGuid = eventGuid;
    }

    public String getParticipationTypeTag() {
        return participationTypeTag;
    }

    public void setParticipationTypeTag(String participationTypeTag) {
        this.participationTypeTag = participationTypeTag;
    }

    public String getPaymentTypeTag() {
        return paymentTypeTag;
    }

    public void setPaymentTypeTag(String paymentTypeTag) {
        this.paymentTypeTag = paymentTypeTag;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The String fields are left out of the JSON while null, because a default Gson skips null
     * values.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
