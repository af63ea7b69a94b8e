/*
 * Receives the outcome of a get-comments request: the parsed GetCommentsRsp or the exception that
 * stopped it.
 */
package com.selnenia.kabbani.wall.networkLayer.callbacks;

import com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.GetCommentsRsp;

public interface OnRequestGetComments {

    void onRequestGetCommentsSuccess(GetCommentsRsp data);

    void onRequestGetCommentsFailed(Exception ex);
}
