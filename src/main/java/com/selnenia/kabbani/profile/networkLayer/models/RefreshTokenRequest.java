/*
 * Request body with one value, serialized by Gson under the JSON key RefreshToken.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequest {
    @SerializedName("RefreshToken")
    private String refreshToken;

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
