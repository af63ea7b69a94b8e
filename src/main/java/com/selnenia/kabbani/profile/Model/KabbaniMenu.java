package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One menu section; Tag is HEADER, SIDEBAR or BODY.
 */
public class KabbaniMenu {
    @SerializedName("Tag")
    private String tag;
    @SerializedName("Items")
    private List<KabbaniMenuItem> items;

    public String getTag() {
        return tag;
    }

    public List<KabbaniMenuItem> getItems() {
        return items;
    }
}
