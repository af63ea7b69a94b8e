/*
 * Read-only view of a banner: source, description, link and id.
 */
package com.selnenia.kabbani.ads.banner;

public interface BannerModel {

    String getSource();

    String getDescription();

    String getAdLink();

    Integer getId();
}
