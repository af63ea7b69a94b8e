/*
 * Callback for an album detail request: the success method gets the parsed AlbumDetailResponse,
 * and the failure method gets the exception.
 */
package com.selnenia.kabbani.Events.activities.networkLayer.callbacks;

import com.selnenia.kabbani.gallery.ServerModels.AlbumDetailResponse;

public interface OnRequestAlbumDetailsInterface {

    void onRequestAlbumDetailsSuccess(AlbumDetailResponse albumDetails);

    void onRequestAlbumDetailsFailed(Exception ex);
}
