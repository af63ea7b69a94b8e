/*
 * Lazily creates one shared provider. It builds the about-us URL by appending a fixed path to the
 * base URL, which is read once from GlobalMethods when the class loads.
 */
package com.selnenia.kabbani.history.network;

import com.selnenia.kabbani.GlobalMethods;

public class DefaultUrlProvider implements HistoryUrlProvider {
    private static DefaultUrlProvider instance;
    private static final String BASE_URL = GlobalMethods.getBaseUrl();

    public static DefaultUrlProvider getInstance() {
        if (instance == null)
            instance = new DefaultUrlProvider();
        return instance;
    }

    @Override
    public String getAboutUsUrl() {
        return BASE_URL + "/Content/Get/ByTag";
    }
}
