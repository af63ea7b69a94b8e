/*
 * Receives the outcome of a mute-post request: an int status or an exception.
 */
package com.selnenia.kabbani.wall.networkLayer.callbacks;

public interface OnMutePost {
    void onRequestMutePostSuccess(int status);
    void onRequestMutePostFail(Exception ex);
}
