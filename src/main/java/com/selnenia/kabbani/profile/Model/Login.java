/*
 * Holds a login result as Gson reads it: account and profile GUIDs, claims, access and refresh
 * tokens with their type, issue and expiry times and lifetimes, plus the Xmpp object. The
 * isAnonymous flag has no @SerializedName, so Gson matches it only by its field name.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

public class Login {

    @SerializedName("Guid")
    private String guid;
    @SerializedName("ProfileGuid")
    private String profileGuid;
    /**
     * Typed as Object, so Gson builds whatever shape the JSON has: maps for objects, lists for
     * arrays, Double for numbers.
     */
    @SerializedName("Claims")
    private Object claims;
    @SerializedName("AccessToken")
    private String accessToken;
    @SerializedName("RefreshToken")
    private String refreshToken;
    @SerializedName("TokenType")
    private String tokenType;
    /**
     * Issue and expiry times stay as raw strings; nothing here parses them into dates.
     */
    @SerializedName("IssuedUtc")
    private String issuedUtc;
    @SerializedName("ExpiresUtc")
    private String expiresUtc;
    /**
     * Primitive int, so a missing AccessTokenTTL or RefreshTokenTTL reads as 0 rather than null.
     */
    @SerializedName("AccessTokenTTL")
    private int accessTokenTTL;
    @SerializedName("RefreshTokenTTL")
    private int refreshTokenTTL;
    @SerializedName("Xmpp")
    private Xmpp xmpp;
    /**
     * Defaults to false when not set or not present in the JSON.
     */
    private boolean isAnonymous;

    public Object getClaims() {
        return claims;
    }

    public void setClaims(Object claims) {
        this.claims = claims;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getProfileGuid() {
        return profileGuid;
    }

    public void setProfileGuid(String profileGuid) {
        this.profileGuid = profileGuid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getIssuedUtc() {
        return issuedUtc;
    }

    public void setIssuedUtc(String issuedUtc) {
        this.issuedUtc = issuedUtc;
    }

    public String getExpiresUtc() {
        return expiresUtc;
    }

    public void setExpiresUtc(String expiresUtc) {
        this.expiresUtc = expiresUtc;
    }

    public int getAccessTokenTTL() {
        return accessTokenTTL;
    }

    public void setAccessTokenTTL(int accessTokenTTL) {
        this.accessTokenTTL = accessTokenTTL;
    }

    public int getRefreshTokenTTL() {
        return refreshTokenTTL;
    }

    public void setRefreshTokenTTL(int refreshTokenTTL) {
        this.refreshTokenTTL = refreshTokenTTL;
    }

    public Xmpp getXmpp() {
        return xmpp;
    }

    public void setXmpp(Xmpp xmpp) {
        this.xmpp = xmpp;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    /**
     * The parameter name differs from the field isAnonymous, so the bare assignment reaches the
     * field.
     */
    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }
}
