/*
 * Starts asynchronous server requests for news, categories, featured news and news details. Each
 * method returns nothing and reports its outcome later through the matching listener's success or
 * failure callback.
 */
package com.selnenia.simplenews.network;

import com.selnenia.simplenews.network.category.CategoryListener;
import com.selnenia.simplenews.network.category.CategoryRequest;
import com.selnenia.simplenews.network.featured.FeaturedListener;
import com.selnenia.simplenews.network.featured.FeaturedRequest;
import com.selnenia.simplenews.network.news.NewsListener;
import com.selnenia.simplenews.network.news.NewsRequest;
import com.selnenia.simplenews.network.newsdetails.NewsDetailsListener;
import com.selnenia.simplenews.network.newsdetails.NewsDetailsRequest;

public interface ApiHandler {
    void requestNews(NewsRequest request, NewsListener listener, boolean refresh);

    void requestCategories(CategoryRequest request, CategoryListener listener);

    void requestFeatured(FeaturedRequest request, FeaturedListener listener);

    void requestNewsDetails(NewsDetailsRequest request, NewsDetailsListener listener);
}
