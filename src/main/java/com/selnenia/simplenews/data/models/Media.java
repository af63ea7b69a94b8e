/*
 * Read-only view of a media item: its guid, URL, thumbnail, type and duration.
 */
package com.selnenia.simplenews.data.models;

public interface Media {
    String getGuid();

    String getUrl();

    String getThumbnail();

    String getType();

    Long getDuration();
}
