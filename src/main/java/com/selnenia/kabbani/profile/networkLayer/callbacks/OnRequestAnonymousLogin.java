/*
 * Callback that delivers a Login result on success, or an exception on failure.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.Model.Login;

public interface OnRequestAnonymousLogin {
    void onSuccess(Login login);

    void onFail(Exception e);
}
