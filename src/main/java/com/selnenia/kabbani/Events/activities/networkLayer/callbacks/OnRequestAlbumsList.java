/*
 * Callback for an album list request: success passes the ListAlbumsResponse, and failure passes
 * the exception raised.
 */
package com.selnenia.kabbani.Events.activities.networkLayer.callbacks;

import com.selnenia.kabbani.gallery.ServerModels.ListAlbumsResponse;

public interface OnRequestAlbumsList {

    void onRequestAlbumDetailsSuccess(ListAlbumsResponse listOfAlbums);

    void onRequestAlbumDetailsFailed(Exception ex);
}
