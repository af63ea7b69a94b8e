/*
 * Read-only view of a category: its tag and guid, its per-language details and the news it holds.
 */
package com.selnenia.simplenews.data.models;

import java.util.List;

public interface Category {
    String getTag();

    String getGuid();

    List<? extends CategoryDetails> getCategoryDetails();

    List<? extends News> getNews();
}
