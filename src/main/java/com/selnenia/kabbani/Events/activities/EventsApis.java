/*
 * Supplies the event endpoint to the APIService base class and turns its JSON replies into
 * parcelable results. getLink appends a path suffix, chosen by the intent action, to ENDPOINT.
 * parseObjects reads the action and the raw JSON from the bundle and converts the JSON to EventAll
 * with Gson. It then wraps the result with Parceler and sends it back through the ResultReceiver
 * with result code 1.
 */
package com.selnenia.kabbani.Events.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import com.selnenia.kabbani.Events.activities.mockObjects.EventAll;
import com.selnenia.kabbani.apiService.APIService;
import com.google.gson.Gson;

import java.io.IOException;

import org.parceler.Parcels;

public class EventsApis extends APIService {

    public static final String ENDPOINT = "https://api-gateway.example:9316/api/v1/Event/";
    public static final String ACTION_GET_ALL = "action.GetEvents";

    public EventsApis() {
    }

    @Override
    public String getUrl() {
        return ENDPOINT;
    }

    @Override
    public String getLink(Intent intent) throws IOException {
        String result = "";
        // An action other than ACTION_GET_ALL leaves the suffix empty, so the bare ENDPOINT is
        // returned, and a null action makes the String switch throw.
        switch (intent.getAction()) {
            case ACTION_GET_ALL:
                result = "All";
                break;

        }
        Log.d("testUrl", getUrl() + result);
        return getUrl() + result;
    }

    @Override
    public void parseObjects(ResultReceiver resultReceiver, Bundle bundle) {
        Gson gson = new Gson();
        // Only ACTION_GET_ALL produces a reply, and other actions send nothing to the receiver.
        switch (bundle.getString("action")) {
            case ACTION_GET_ALL:
                EventAll allCats = gson.fromJson(bundle.getString(android.content.Intent.EXTRA_TEXT), EventAll.class);
                // The wrapped result is stored under "data_received" in the same bundle that
                // arrived, next to the original action and JSON.
                bundle.putParcelable("data_received", Parcels.wrap(allCats));
                resultReceiver.send(1, bundle);
                break;
        }
    }
}
