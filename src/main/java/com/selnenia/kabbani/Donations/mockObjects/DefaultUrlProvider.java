/*
 * Singleton UrlProvider that builds the donation endpoint URLs by appending fixed paths to a base
 * URL. The base URL is read from GlobalMethods once, when the class initializes.
 */
package com.selnenia.kabbani.Donations.mockObjects;

import com.selnenia.kabbani.Donations.UrlProvider;
import com.selnenia.kabbani.GlobalMethods;

public class DefaultUrlProvider implements UrlProvider {
    private static final DefaultUrlProvider ourInstance = new DefaultUrlProvider();
    private static final String BASE_URL = GlobalMethods.getBaseUrl();

    public static DefaultUrlProvider getInstance() {
        return ourInstance;
    }

    private DefaultUrlProvider() {
    }

    @Override
    public String getUrl_AllDonations() {
        // The result is BASE_URL followed by /Donation/Get/All.
        return BASE_URL + "/Donation/Get/All";
    }

    @Override
    public String getDonationByIdUrl() {
        // The result is BASE_URL followed by /Donation/Get/ByGuid.
        return BASE_URL + "/Donation/Get/ByGuid";
    }
}
