/*
 * Callback that passes a String to both success and failure, not an exception.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

public interface OnRequestVerify {
    void onSuccess(String rg);

    void onFail(String rg);
}
