/*
 * Declares the four asynchronous wall requests. Each takes a request object plus a listener that
 * later receives the result or the failure, and each may throw while the request is being started.
 */
package com.selnenia.kabbani.wall.networkLayer;

import com.selnenia.kabbani.wall.networkLayer.callbacks.OnMutePost;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestAllWallPost;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestGetComments;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestGetMembers;
import com.selnenia.kabbani.wall.search.mockObject.GetMembersReq;
import com.selnenia.kabbani.wall.search.mockObject.MutePostRequest;
import com.selnenia.kabbani.wall.serverModels.comments.GetCommentsReq;
import com.selnenia.kabbani.wall.serverModels.getPosts.GetPostsReq;

public interface WallApiHandler {
    /**
     * DefaultApiHandler implements every method here and retries after a token refresh on status
     * 111 in all of them except mutePost.
     */
    void getAllWallPost(GetPostsReq getPostsRsp, OnRequestAllWallPost onRequestAllWallPost) throws Exception;
    void getComments(GetCommentsReq getCommentsReq, OnRequestGetComments onRequestGetComments) throws Exception;
    void searchForMembers(GetMembersReq getMembersReq, OnRequestGetMembers onRequestGetMembers) throws Exception;
    void mutePost(MutePostRequest mutePostRequest, OnMutePost onMutePost) throws Exception;
}
