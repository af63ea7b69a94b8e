/*
 * Paging body that Gson writes as PageNumber and PageSize; a setter left uncalled sends 0 for its
 * value, since both fields are plain ints with no other default.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.currency;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Payment/GetCurrencies.
 */
public class GetCurrencyRequest {

    @SerializedName("PageNumber")
    @Expose
    private int pageNumber;
    @SerializedName("PageSize")
    @Expose
    private int pageSize;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
