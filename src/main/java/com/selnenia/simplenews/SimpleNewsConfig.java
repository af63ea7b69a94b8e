/*
 * Supplies the language, URL provider and HTTP controller that the news module works with.
 */
package com.selnenia.simplenews;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.simplenews.network.UrlProvider;

public interface SimpleNewsConfig {
    String getLanguage();
    UrlProvider getUrlProvider();
    HttpController getHttpController();

}
