/*
 * Callback whose success method receives the SignUpRequestWrapper, the SignUpResponse and a
 * FileToUpload array together, so the handler has both the request and the reply. Failure carries
 * only the exception.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.b_app_repositories.network.FileToUpload;
import com.selnenia.kabbani.profile.networkLayer.models.SignUpRequestWrapper;
import com.selnenia.kabbani.profile.networkLayer.models.SignUpResponse;

public interface OnRequestSignUp {

    void onSuccess(SignUpRequestWrapper request, SignUpResponse response, FileToUpload[] photoFile);

    void onFail(Exception exception);
}
