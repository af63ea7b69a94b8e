/*
 * Callback that reports success with no result, or failure with the exception that caused it.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

public interface OnForgotPasswordListener {

    void onSuccess();

    void onFail(Exception e);
}
