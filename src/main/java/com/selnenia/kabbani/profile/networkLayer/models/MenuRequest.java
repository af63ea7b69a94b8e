package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of Member/Get/Menus/All: the member whose menus are asked for.
 */
public class MenuRequest {
    @SerializedName("Guid")
    private String guid;

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
