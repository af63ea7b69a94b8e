/*
 * Callback whose success method carries nothing and whose failure method carries the exception.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

public interface OnRequestSignOut {

    void requestSignOutSuccess();

    void requestSignOutFail(Exception exception);
}
