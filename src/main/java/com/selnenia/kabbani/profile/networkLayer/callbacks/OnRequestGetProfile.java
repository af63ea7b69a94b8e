/*
 * Callback that delivers a User on success, or the failing exception otherwise.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.Model.User;

public interface OnRequestGetProfile {
    void onSuccess(User user);

    void onFail(Exception exception);
}
