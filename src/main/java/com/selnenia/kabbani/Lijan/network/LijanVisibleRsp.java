package com.selnenia.kabbani.Lijan.network;

import com.google.gson.annotations.SerializedName;

/**
 * Number of join requests the user already sent to the Lijan; 0 means none.
 */
public class LijanVisibleRsp {

    @SerializedName("TotalCount")
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
