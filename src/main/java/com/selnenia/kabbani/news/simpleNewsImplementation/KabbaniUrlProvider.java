/*
 * Supplies the news library with fixed endpoint URLs through one lazily created shared instance.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation;

import com.selnenia.simplenews.network.UrlProvider;

public class KabbaniUrlProvider implements UrlProvider {
    private static KabbaniUrlProvider instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static KabbaniUrlProvider getInstance() {
        if (instance == null) {
            instance = new KabbaniUrlProvider();
        }
        return instance;
    }

    @Override
    public String getNewsEndpoint() {
        return "https://newsgateway.example:9316/api/v1/News/ByCategory";
    }

    @Override
    public String getNewsDetailsEndpoint() {
        return "https://newsgateway.example:9316/api/v1/News/Details";
    }

    /**
     * Featured items share the by-category endpoint with getNewsEndpoint.
     */
    @Override
    public String getFeaturedEndpoint() {
        return "https://newsgateway.example:9316/api/v1/News/ByCategory";
    }

    @Override
    public String getCategoriesEndpoint() {
        return "https://newsgateway.example:9316/api/v1/Category/All";
    }
}
