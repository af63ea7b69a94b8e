package com.selnenia.kabbani.apiService;

import org.parceler.Parcel;

/**
 * Sent under "data_received" with result code 3: the HTTP code and message of a failed request.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Response {
    private int code;
    private String message;

    public Response() {
    }

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
