/*
 * Holds a payment request: amount, currency, display-name flag, operation reference and type,
 * gateway tag, description and user id. Gson maps each field to and from the JSON key in its
 * @SerializedName, so amount becomes "Amount". @Expose marks the field for Gson instances set to
 * include only exposed fields. @Parcel with BEAN serialization makes Parceler copy the object
 * through its getters and setters, and PayRequest$$Parcelable.read builds it with the implicit
 * no-argument constructor.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class PayRequest {
    /**
     * Integer rather than int, so a missing amount stays null, and the parcel wrapper writes a -1
     * marker in that case.
     */
    @SerializedName("Amount")
    @Expose
    private Integer amount;
    @SerializedName("CurrencyCode")
    @Expose
    private String currencyCode;
    /**
     * Boolean rather than boolean, so null survives both JSON and parcel round trips.
     */
    @SerializedName("DisplayUserName")
    @Expose
    private Boolean displayUserName;
    @SerializedName("OperationReference")
    @Expose
    private String operationReference;
    @SerializedName("OperationType")
    @Expose
    private String operationType;
    @SerializedName("PaymentGatewayTypeTag")
    @Expose
    private String paymentGatewayTypeTag;
    @SerializedName("TransactionDescription")
    @Expose
    private String transactionDescription;
    @SerializedName("UserGuid")
    @Expose
    private String userGuid;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Boolean getDisplayUserName() {
        return displayUserName;
    }

    public void setDisplayUserName(Boolean displayUserName) {
        this.displayUserName = displayUserName;
    }

    public String getOperationReference() {
        return operationReference;
    }

    public void setOperationReference(String operationReference) {
        this.operationReference = operationReference;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getPaymentGatewayTypeTag() {
        return paymentGatewayTypeTag;
    }

    public void setPaymentGatewayTypeTag(String paymentGatewayTypeTag) {
        this.paymentGatewayTypeTag = paymentGatewayTypeTag;
    }

    public String getTransactionDescription() {
        return transactionDescription;
    }

    public void setTransactionDescription(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

}
