/*
 * Read-only view of a category's text and media for one language code.
 */
package com.selnenia.simplenews.data.models;

public interface CategoryDetails {
    String getLanguageCode();

    String getName();

    String getShortDescription();

    String getDescription();

    Media getMedia();
}
