/*
 * Receives the outcome of a member search: the parsed GetMembersRsp or an exception.
 */
package com.selnenia.kabbani.wall.networkLayer.callbacks;

import com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.GetMembersRsp;

public interface OnRequestGetMembers {

    void onRequestGetMembersSuccess(GetMembersRsp response);

    void onRequestGetMembersFailed(Exception ex);
}
