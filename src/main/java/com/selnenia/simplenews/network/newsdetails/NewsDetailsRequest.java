/*
 * Holds the guid of the news item whose details are requested; Gson serializes it under the key
 * NewsGuid.
 */
package com.selnenia.simplenews.network.newsdetails;

import com.selnenia.simplenews.network.NetworkRequest;
import com.google.gson.annotations.SerializedName;

public class NewsDetailsRequest implements NetworkRequest {

    @SerializedName("NewsGuid")
    private String newsGuid;

    public String getNewsGuid() {
        return newsGuid;
    }

    public void setNewsGuid(String newsGuid) {
        this.newsGuid = newsGuid;
    }
}
