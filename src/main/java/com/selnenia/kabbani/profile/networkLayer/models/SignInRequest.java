/*
 * Gson writes each field under its SerializedName key, and only identity can be read back, through
 * getIdentity.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of Member/SignIn. Longitude and Latitude are sent only when set.
 */
public class SignInRequest {
    @SerializedName("Identity")
    private String identity;
    @SerializedName("PrivateKey")
    private String privatekey;
    /**
     * Type is a primitive int, so it is always sent, as 0 if setType is never called.
     */
    @SerializedName("Type")
    private int type;
    /**
     * The coordinates are boxed Double so that an unset one stays null, unlike 0.0, which is a
     * real position.
     */
    @SerializedName("Longitude")
    private Double longitude;
    @SerializedName("Latitude")
    private Double latitude;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
