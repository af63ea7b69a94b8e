/*
 * Receives the about-us outcome: either the parsed content or an exception.
 */
package com.selnenia.kabbani.history.network;

public interface OnRequestAboutUs {
    void onRequestAboutUsSuccess(AboutUsResponse response);

    void onRequestAboutUsFail(Exception e);
}
