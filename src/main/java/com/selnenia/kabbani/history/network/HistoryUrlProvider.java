/*
 * Supplies the endpoint URL that about-us requests are posted to.
 */
package com.selnenia.kabbani.history.network;

public interface HistoryUrlProvider {
    String getAboutUsUrl();
}
