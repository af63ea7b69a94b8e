/*
 * Receives a news-details request's outcome: the single News on success, else the exception.
 */
package com.selnenia.simplenews.network.newsdetails;

import com.selnenia.simplenews.data.models.News;

public interface NewsDetailsListener {
    void onNewsDetailsRequestSuccess(News news);
    void onNewsDetailsRequestFail(Exception e);
}
