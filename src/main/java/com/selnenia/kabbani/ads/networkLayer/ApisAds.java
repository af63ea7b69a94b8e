/*
 * Builds request URLs for ad calls under a fixed endpoint and logs their responses. Only the click
 * action adds a path segment.
 */
package com.selnenia.kabbani.ads.networkLayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import com.selnenia.kabbani.apiService.APIService;
import com.google.gson.Gson;

import java.io.IOException;

public class ApisAds extends APIService {
    public static final String ACTION_Ads_CLICK = "action.Ads_CLICK";
    private static final String ENDPOINT = "https://gateway.example:9316/api/v1/Ads/";


    @Override
    public String getUrl() {
        return ENDPOINT;
    }

    @Override
    public String getLink(Intent intent) throws IOException {
        String link = "";
        // A switch on a String throws NullPointerException when the intent has no action.
        switch (intent.getAction()) {
            case ACTION_Ads_CLICK:
                link = "Activity";
                break;

            default:
                break;
        }
        // The click action gives ENDPOINT plus "Activity". Any other action gives the bare
        // ENDPOINT.
        return getUrl() + link;
    }

    @Override
    public void parseObjects(ResultReceiver receiver, Bundle JsonReposnse) {
        Log.i("ADS VIEW", JsonReposnse.getString(Intent.EXTRA_TEXT));
        Gson gson=new Gson();

        switch (JsonReposnse.getString("action")) {
            case ACTION_Ads_CLICK:
                break;
        }
    }

}
