/*
 * Carries a user's GUID, name, media and status together with payment figures: amount, currency
 * code and symbol, a first-subscription flag and the list of payment types. Every field has
 * @Expose, so each is still read and written when Gson is built to exclude fields lacking that
 * annotation.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    @SerializedName("UserGuid")
    @Expose
    private String userGuid;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("Media")
    @Expose
    private Media media;
    /**
     * Integer rather than int, so a missing StatusID stays null and unboxing it without a check
     * throws NullPointerException; the same holds for Amount and FirstSubscription.
     */
    @SerializedName("StatusID")
    @Expose
    private Integer statusID;
    @SerializedName("Amount")
    @Expose
    private Integer amount;
    /**
     * The field name starts with a capital, unlike its neighbours, but Gson maps it through the
     * annotation, so the Java name does not affect the JSON.
     */
    @SerializedName("CurrencyCode")
    @Expose
    private String CurrencyCode;
    @SerializedName("CurrencySymbol")
    @Expose
    private String CurrencySymbol;
    @SerializedName("FirstSubscription")
    @Expose
    private Boolean firstSubscription;
    @SerializedName("PaymentTypes")
    @Expose
    private List<PaymentType> paymentTypes = null;

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Integer getStatusID() {
        return statusID;
    }

    public void setStatusID(Integer statusID) {
        this.statusID = statusID;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Boolean getFirstSubscription() {
        return firstSubscription;
    }

    public void setFirstSubscription(Boolean firstSubscription) {
        this.firstSubscription = firstSubscription;
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(List<PaymentType> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment writes the field
     * without needing this.
     */
    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        CurrencySymbol = currencySymbol;
    }
}
