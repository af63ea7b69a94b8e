/*
 * Receives a featured-news request's outcome: the news list on success, or the exception on
 * failure.
 */
package com.selnenia.simplenews.network.featured;

import com.selnenia.simplenews.data.models.News;

import java.util.ArrayList;

public interface FeaturedListener {
    void onFeaturedRequestSuccess (ArrayList<? extends News> featuredNews);
    void onFeaturedRequestFail (Exception e);
}
