/*
 * Request body for changing a password with a code, filled only through setters; under Gson's
 * default settings any field still null is left out.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordByCodeRequest {
    @SerializedName("Code")
    private String code;
    @SerializedName("Identifier")
    private String identifier;
    @SerializedName("Password")
    private String password;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
