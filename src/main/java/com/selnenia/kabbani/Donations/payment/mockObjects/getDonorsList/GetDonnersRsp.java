package com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Payment/GetDonorsList: the donors and their total.
 */
public class GetDonnersRsp {

    @SerializedName("Data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
