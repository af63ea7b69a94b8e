/*
 * Holds one donation as Gson parses it from a server reply. SerializedName maps each PascalCase
 * JSON key onto a field. Serializable allows the object to go through Java serialization. Fields
 * use boxed types, so keys missing from the JSON stay null rather than defaulting to zero.
 */
package com.selnenia.kabbani.Donations.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Donation implements Serializable {

    @SerializedName("ReferenceNo")
    private String referenceNo;
    @SerializedName("NeededAmount")
    private Long neededAmount;
    @SerializedName("PaidAmount")
    private Long paidAmount;
    @SerializedName("Currency")
    private Currency currency;
    /**
     * The from and to dates are kept exactly as the server sends them, with no parsing.
     */
    @SerializedName("FromDate")
    private String fromDate;
    @SerializedName("ToDate")
    private String toDate;
    @SerializedName("Status")
    private Integer status;
    @SerializedName("PrinciplePhoneNumber")
    private String principlePhoneNumber;
    @SerializedName("Guid")
    private String guid;
    /**
     * Stays null unless the JSON has a Details array. DonationListAdapter reads the first entry of
     * this list.
     */
    @SerializedName("Details")
    private List<DonationDetails> details = null;

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public Long getNeededAmount() {
        return neededAmount;
    }

    public void setNeededAmount(Long neededAmount) {
        this.neededAmount = neededAmount;
    }

    public Long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Unboxes the Integer field, so this throws a NullPointerException when the reply had no
     * Status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Takes a primitive int, so a null status can never be set through this method.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrinciplePhoneNumber() {
        return principlePhoneNumber;
    }

    public void setPrinciplePhoneNumber(String principlePhoneNumber) {
        this.principlePhoneNumber = principlePhoneNumber;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public List<DonationDetails> getDetails() {
        return details;
    }

    public void setDetails(List<DonationDetails> details) {
        this.details = details;
    }
}
