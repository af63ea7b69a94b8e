/*
 * Callback that delivers a TemplateResponse on success, or the causing exception on failure.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.networkLayer.models.TemplateResponse;

public interface OnRequestTemplate {

    void onSuccess(TemplateResponse templateResponse);

    void onFail(Exception exception);
}
