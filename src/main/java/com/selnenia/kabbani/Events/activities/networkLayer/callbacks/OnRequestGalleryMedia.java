/*
 * Callback for a gallery media request, getting the GalleryMedia result on success or the
 * exception on failure.
 */
package com.selnenia.kabbani.Events.activities.networkLayer.callbacks;

import com.selnenia.kabbani.Events.activities.mockObjects.GalleryMedia;

public interface OnRequestGalleryMedia {

    void onRequestGalleryMediaSuccess(GalleryMedia eventAll);

    void onGalleryMediaFaield(Exception ex);
}
