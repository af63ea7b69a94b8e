/*
 * Callback for a Login result or an exception, where both methods also carry an int type value.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.Model.Login;

public interface OnRequestSignIn {
    void onSuccess(Login login, int type);

    void onFail(Exception e, int type);
}
