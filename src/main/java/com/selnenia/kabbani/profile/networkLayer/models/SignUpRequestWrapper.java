package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Multipart form of sign-up: the request goes under the field Profile.
 */
public class SignUpRequestWrapper {
    @SerializedName("Profile")
    private SignUpRequest request;

    public SignUpRequest getRequest() {
        return request;
    }

    public void setRequest(SignUpRequest request) {
        this.request = request;
    }
}
