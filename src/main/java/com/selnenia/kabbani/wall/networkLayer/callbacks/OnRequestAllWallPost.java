/*
 * Receives the outcome of a wall-posts request: the parsed GetPostsRsp or an exception.
 */
package com.selnenia.kabbani.wall.networkLayer.callbacks;

import com.selnenia.kabbani.wall.serverModels.getPosts.response.GetPostsRsp;

public interface OnRequestAllWallPost {
    void onRequestAllWallSuccess(GetPostsRsp data);
    void onRequestAllWallFailed(Exception ex);
}
