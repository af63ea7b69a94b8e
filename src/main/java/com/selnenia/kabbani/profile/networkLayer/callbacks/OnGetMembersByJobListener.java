/*
 * Callback that delivers a JobMembersResponse on success, or the causing exception on failure.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.networkLayer.models.JobMembersResponse;

public interface OnGetMembersByJobListener {
    void onSuccess(JobMembersResponse jobMembersResponse);

    void onFail(Exception e);
}
