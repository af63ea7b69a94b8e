/*
 * Contract for fetching about-us content, with the outcome reported through OnRequestAboutUs.
 */
package com.selnenia.kabbani.history.network;

public interface HistoryApiHandler {
    void requestAboutUs(AboutUsRequest request, OnRequestAboutUs listener);
}
