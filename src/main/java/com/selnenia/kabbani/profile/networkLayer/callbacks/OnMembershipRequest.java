/*
 * Callback that hands over a Data object on success, or an exception on failure.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.Model.Data;

public interface OnMembershipRequest {
    void onSuccess(Data memData);

    void onFail(Exception e);
}
