/*
 * Callback that reports only success or failure, with no result and no error detail.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

public interface OnChangePasswordByCode {
    void onSuccess();

    void onFail();
}
