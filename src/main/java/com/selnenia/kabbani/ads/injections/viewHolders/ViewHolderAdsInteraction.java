/*
 * Callback that holders use to pass a clicked ad back to their owner.
 */
package com.selnenia.kabbani.ads.injections.viewHolders;

import com.selnenia.kabbani.ads.MyAds;

public interface ViewHolderAdsInteraction {
    void onAdsClicked(MyAds myAds);
}
