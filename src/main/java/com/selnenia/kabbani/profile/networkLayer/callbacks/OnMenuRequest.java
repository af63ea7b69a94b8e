/*
 * Callback that receives a MenuResponse on success, or an exception on failure.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.networkLayer.models.MenuResponse;

public interface OnMenuRequest {
    void onSuccess(MenuResponse menuResponse);

    void onFail(Exception e);
}
