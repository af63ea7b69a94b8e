/*
 * Contract for fetching every ad, with the result delivered to an OnRequestAllAdsPost listener.
 */
package com.selnenia.kabbani.ads.networkLayer;

import com.selnenia.kabbani.ads.networkLayer.callbacks.OnRequestAllAdsPost;

public interface EventApiHandler {
    public void getAllAds(OnRequestAllAdsPost listener) throws Exception;
}
