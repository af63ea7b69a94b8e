/*
 * Receives a news-list request's outcome, and each callback also carries that request's isRefresh
 * flag.
 */
package com.selnenia.simplenews.network.news;

import java.util.ArrayList;

public interface NewsListener {
    void onNewsRequestSuccess(ArrayList<? extends com.selnenia.simplenews.data.models.News> news, boolean isRefresh);

    void onNewsRequestFail(Exception e, boolean isRefresh);
}
