package com.selnenia.kabbani.jobs.networking.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One choice of a jobs template: the tag sent back to the server and its per-language names.
 * toString is the label an ArrayAdapter shows in the form spinners.
 */
public class TemplateItem {

    @SerializedName("Tag")
    private String tag;
    @SerializedName("Details")
    private List<Tab.TabDetails> details = null;

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return details != null && details.size() > 0 ? details.get(0).getName() : tag;
    }
}
