package com.selnenia.simplenews.network.featured;

import com.selnenia.simplenews.network.NetworkRequest;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the featured request. It goes to the same endpoint as the news list, so its defaults
 * ask for the first page of featured news of every category.
 */
public class FeaturedRequest implements NetworkRequest {

    @SerializedName("CategoryTags")
    private ArrayList<String> lstTags = new ArrayList<>();

    @SerializedName("Featured")
    private Boolean featured = true;

    @SerializedName("PageIndex")
    private int pageIndex = 1;

    @SerializedName("PageSize")
    private int pageSize = 10;
}
