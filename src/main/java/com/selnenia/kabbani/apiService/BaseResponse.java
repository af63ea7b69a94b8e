package com.selnenia.kabbani.apiService;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every gateway reply: Status 1 is success, 111 an expired access token. Parsed with
 * the raw class, Data comes back as a Gson map.
 */
public class BaseResponse<T> {
    @SerializedName("Status")
    private int status;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
