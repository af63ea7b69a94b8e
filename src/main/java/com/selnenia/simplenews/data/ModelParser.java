/*
 * Turns a raw server response string into model interfaces, either one object or a list; the
 * wildcard list types let an implementation return lists of its own concrete classes.
 */
package com.selnenia.simplenews.data;

import com.selnenia.simplenews.data.models.Category;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.data.models.NewsDetails;

import java.util.ArrayList;

public interface ModelParser {

    News parseNews(String response);

    ArrayList<? extends News> parseNewsList(String response);

    ArrayList<? extends Category> parseCategoryList(String response);

    Category parseCategory(String response);

    NewsDetails parseNewsDetails(String response);

    ArrayList<? extends NewsDetails> parseNewsDetailsList(String response);
}
