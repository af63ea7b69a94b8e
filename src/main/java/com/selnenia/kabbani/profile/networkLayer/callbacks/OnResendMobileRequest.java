/*
 * Callback that returns a ResendMobileRequest object on success, or an exception on failure.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.networkLayer.models.ResendMobileRequest;

public interface OnResendMobileRequest {

    void onSuccess(ResendMobileRequest request);

    void onFail(Exception e);
}
