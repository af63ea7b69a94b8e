/*
 * Callback for an outcome with no result on success and an exception on failure.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

public interface OnUpdateProfileRequest {

    void onRequestSuccess();

    void onRequestFail(Exception e);

}
