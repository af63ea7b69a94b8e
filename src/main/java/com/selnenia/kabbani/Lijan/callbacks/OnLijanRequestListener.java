/*
 * Callback that hands back the parsed content response or the failure.
 */
package com.selnenia.kabbani.Lijan.callbacks;

import com.selnenia.kabbani.Lijan.network.LijanResponse;

public interface OnLijanRequestListener {
    void onSuccess(LijanResponse lijans);
    void onFail(Exception e);
}
