/*
 * Gson-mapped category that implements the model Category; its getters narrow the wildcard list
 * types to the concrete network classes that Gson fills.
 */
package com.selnenia.simplenews.network.category;

import com.selnenia.simplenews.network.news.News;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category implements com.selnenia.simplenews.data.models.Category {
    @SerializedName("Tag")
    private String tag;
    @SerializedName("Guid")
    private String guid;
    @SerializedName("Details")
    private List<CategoryDetails> details = null;
    @SerializedName("News")
    private List<News> lstNews;

    public String getTag() {
        return tag;
    }

    public String getGuid() {
        return guid;
    }

    public List<CategoryDetails> getCategoryDetails() {
        return details;
    }

    public List<News> getNews() {
        return lstNews;
    }
}
