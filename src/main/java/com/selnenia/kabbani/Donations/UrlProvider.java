/*
 * Declares two string getters for endpoint URLs, one for a single donation by id and one for all
 * donations.
 */
package com.selnenia.kabbani.Donations;

public interface UrlProvider {
    String getDonationByIdUrl();

    String getUrl_AllDonations();
}
