/*
 * Read-only view of one language's text and media for a news item; the gallery uses the network
 * Media class rather than the model interface.
 */
package com.selnenia.simplenews.data.models;

import java.util.List;

public interface NewsDetails {
    String getLanguageCode();

    String getTitle();

    String getSubtitle();

    String getDescription();

    String getHtmlDescription();

    String getShortDescription();

    Media getMedia();

    List<com.selnenia.simplenews.network.Media> getGallery();

    String getSharingString();
}
