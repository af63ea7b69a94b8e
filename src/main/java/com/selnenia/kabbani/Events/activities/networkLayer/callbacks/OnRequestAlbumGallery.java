/*
 * Callback for an album gallery request, receiving the AlbumResponse on success or the exception
 * on failure.
 */
package com.selnenia.kabbani.Events.activities.networkLayer.callbacks;

import com.selnenia.kabbani.gallery.ServerModels.AlbumResponse;

public interface OnRequestAlbumGallery {

    void onRequestAlbumGallerySuccess(AlbumResponse eventAll);

    void onRequestAlbumGalleryFailed(Exception ex);
}
