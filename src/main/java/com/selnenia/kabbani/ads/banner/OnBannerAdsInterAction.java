/*
 * Host activity callbacks: whether banners auto-scroll, and which banner was tapped.
 */
package com.selnenia.kabbani.ads.banner;

import com.selnenia.kabbani.ads.MyAds;

public interface OnBannerAdsInterAction {

    boolean isAnimated();

    void onBannerClicked(MyAds myAds);
}
