/*
 * Callback for the join and visibility calls, carrying a text result and a message.
 */
package com.selnenia.kabbani.Lijan.callbacks;

public interface OnLijanJoinRequestListener {
    void onSuccess(String response, String message);
    void onFail(Exception e);
}
