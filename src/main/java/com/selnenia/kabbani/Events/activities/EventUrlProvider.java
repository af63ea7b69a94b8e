/*
 * Declares string getters for event, album, gallery and search endpoints, which implementers
 * provide.
 */
package com.selnenia.kabbani.Events.activities;

public interface EventUrlProvider {

    String getURL_AllEvents();
    String getEventDetails();
    String getAlbumList();
    String getAlbumGallery();
    String getAlbumDetails();
    String getGalleryMedia();
    String searchEvents();


}
