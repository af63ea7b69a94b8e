package com.selnenia.simplenews.network;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every news API reply; the payload is in Data.
 */
public class BaseResponse<T> {
    @SerializedName("Data")
    private T data;

    public T getData() {
        return data;
    }
}
