// Stand-in for the maker's com.selnenia.b_app_repositories.network library: raw response callback.
package com.selnenia.b_app_repositories.network;

public interface OnServerRawResponse {
    void onSuccess(HttpController httpController, String rawResponse);

    void onFailed(HttpController httpController, Exception e);
}
