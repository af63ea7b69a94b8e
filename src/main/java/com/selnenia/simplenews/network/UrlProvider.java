/*
 * Supplies the endpoint URL for each request kind that ApiHandlerImpl posts to.
 */
package com.selnenia.simplenews.network;

public interface UrlProvider {
    String getNewsEndpoint();

    String getCategoriesEndpoint();

    String getFeaturedEndpoint();

    String getNewsDetailsEndpoint();
}
