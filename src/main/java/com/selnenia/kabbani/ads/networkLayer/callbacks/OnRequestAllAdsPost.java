package com.selnenia.kabbani.ads.networkLayer.callbacks;

import com.selnenia.kabbani.ads.mockObjects.AdsResponse;

/**
 * Callback to fire successful or failed results.
 */

public interface OnRequestAllAdsPost {
    /**
     * Receives the parsed ads response once the request has succeeded.
     */
    void onRequestAllAdsSuccess(AdsResponse response);

    void onRequestAllAdsFailed(Exception exception);
}
