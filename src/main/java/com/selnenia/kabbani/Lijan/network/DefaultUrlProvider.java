/*
 * Lazily created single instance that builds the three content endpoint URLs by adding fixed paths
 * to the base URL from GlobalMethods.
 */
package com.selnenia.kabbani.Lijan.network;

import com.selnenia.kabbani.GlobalMethods;

public class DefaultUrlProvider implements LijanUrlProvider {
    private static DefaultUrlProvider instance;
    /**
     * Read once when the class initializes, so every URL below shares that one base value.
     */
    private static final String BASE_URL = GlobalMethods.getBaseUrl();

    public static DefaultUrlProvider getInstance() {
        if (instance == null)
            instance = new DefaultUrlProvider();
        return instance;
    }

    @Override
    public String getLijanUrl() {
        return BASE_URL + "/Content/Get/ByType";
    }

    @Override
    public String getLijanJoinUrl() {
        return BASE_URL + "/Content/Request/Send";
    }

    @Override
    public String getLijanJoinVisibleUrl() {
        return BASE_URL + "/Content/Request/GetUserRequests";
    }
}
