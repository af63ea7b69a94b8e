package com.selnenia.simplenews.network.news;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the news list reply. Gson fills the declared ArrayList, which the parser casts back.
 */
public class NewsResponse {
    @SerializedName("News")
    private ArrayList<News> news = null;

    public List<News> getNews() {
        return news;
    }
}
