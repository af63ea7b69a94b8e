/*
 * Category request parameters, keyed for JSON by their SerializedName names: a tag list that is
 * empty by default and a show-all flag that is true by default.
 */
package com.selnenia.simplenews.network.category;

import com.selnenia.simplenews.network.NetworkRequest;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryRequest implements NetworkRequest {

    @SerializedName("CategoryTags")
    private ArrayList<String> lstTags = new ArrayList<>();

    @SerializedName("ShowAllCategories")
    private Boolean showAllCategories = true;

    public ArrayList<String> getLstTags() {
        return lstTags;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller alter this request.
     */
    public void setLstTags(ArrayList<String> lstTags) {
        this.lstTags = lstTags;
    }

    public Boolean getShowAllCategories() {
        return showAllCategories;
    }

    public void setShowAllCategories(Boolean showAllCategories) {
        this.showAllCategories = showAllCategories;
    }
}
