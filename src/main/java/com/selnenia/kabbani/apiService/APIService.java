package com.selnenia.kabbani.apiService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.parceler.Parcels;

/**
 * Runs one API call per Intent, off the main thread. The Intent is built by BaseActivity.makeHit*:
 * the action names the call (getLink turns it into a URL), "data_sent" is the Parceler-wrapped
 * body, "HIT_TYPE" is 0 GET, 1 POST (JSON), 2 multipart POST, 3 multipart PUT, and the multipart
 * files are "linkToUpload" with their part names in "linkToUploadKey".
 * <p>
 * Result codes sent to "receiver": 0 started, then either the subclass's own (1 success) from
 * parseObjects, which gets "action" and the raw reply under Intent.EXTRA_TEXT, or 2 when no reply
 * came, or 3 when the server answered with an error (then a Response under "data_received").
 * Failures also carry a {Status, Message} reply under Intent.EXTRA_TEXT.
 */
public abstract class APIService extends IntentService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    public APIService() {
        super("APIService");
    }

    public abstract String getUrl();

    public abstract String getLink(Intent intent) throws IOException;

    public abstract void parseObjects(ResultReceiver receiver, Bundle data);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        Bundle bundle = new Bundle();
        bundle.putString("action", intent.getAction());
        if (receiver != null)
            receiver.send(0, new Bundle(bundle));
        try {
            Object body = Parcels.unwrap((Parcelable) intent.getParcelableExtra("data_sent"));
            okhttp3.Response response = getClient().newCall(buildRequest(intent, body)).execute();
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                if (receiver != null) {
                    bundle.putString(Intent.EXTRA_TEXT, isJsonObject(text) ? text : envelope(response.code(), response.message()));
                    bundle.putParcelable("data_received", Parcels.wrap(new Response(response.code(), response.message())));
                    receiver.send(3, bundle);
                }
                return;
            }
            bundle.putString(Intent.EXTRA_TEXT, text);
            parseObjects(receiver, bundle);
        } catch (Exception e) {
            // Network errors, and replies the subclass could not parse.
            e.printStackTrace();
            if (receiver != null) {
                bundle.putString(Intent.EXTRA_TEXT, envelope(0, e.getMessage()));
                receiver.send(2, bundle);
            }
        }
    }

    private static boolean isJsonObject(String text) {
        try {
            return JsonParser.parseString(text).isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A reply in the gateway's own form, so receivers can read the failure like any other reply.
     */
    private static String envelope(int status, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("Status", status);
        object.addProperty("Message", message);
        return object.toString();
    }

    private Request buildRequest(Intent intent, Object body) throws IOException {
        String url = getLink(intent);
        Request.Builder builder = new Request.Builder();
        HashMap<String, String> headers = DataPersistence.getInstance().isLoggedIn()
                ? LauncherActivity.authorizedHeader() : LauncherActivity.header();
        for (Map.Entry<String, String> header : headers.entrySet())
            if (header.getValue() != null)
                builder.header(header.getKey(), header.getValue());

        int hitType = intent.getIntExtra("HIT_TYPE", 1);
        if (hitType == 0) {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : getHashMapFromObject(body).entrySet())
                httpUrl.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            return builder.url(httpUrl.build()).get().build();
        }
        if (hitType == 1)
            return builder.url(url).post(RequestBody.create(JSON, body == null ? "{}"
                    : body instanceof String ? (String) body : new Gson().toJson(body))).build();

        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : getHashMapFromObject(body).entrySet())
            multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        ArrayList<String> files = intent.getStringArrayListExtra("linkToUpload");
        ArrayList<String> keys = intent.getStringArrayListExtra("linkToUploadKey");
        if (files != null && keys != null)
            for (int i = 0; i < files.size() && i < keys.size(); i++) {
                File file = new File(files.get(i));
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart(keys.get(i), file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
        builder.url(url);
        return (hitType == 3 ? builder.put(multipart.build()) : builder.post(multipart.build())).build();
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null)
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        return client;
    }

    /**
     * True for status 1 with a receiver to tell. Otherwise the receiver, if any, hears 3 (with
     * the given Response) or 2, and false is returned.
     */
    protected boolean isSuccess(int status, ResultReceiver receiver, Bundle bundle, Response response) {
        if (receiver == null)
            return false;
        if (status == 1)
            return true;
        if (response != null) {
            bundle.putParcelable("data_received", Parcels.wrap(response));
            receiver.send(3, bundle);
        } else {
            receiver.send(2, bundle);
        }
        return false;
    }

    /**
     * The object's top-level JSON fields (by their serialized names, or those of the JSON text it
     * holds): strings, numbers and
     * booleans as such, nested objects and arrays as JsonElements, so the map serializes back to
     * the same JSON and prints as JSON in a form field. Null fields are left out.
     */
    public static HashMap<String, Object> getHashMapFromObject(Object object) {
        HashMap<String, Object> map = new HashMap<>();
        if (object == null)
            return map;
        // A body given as JSON text (the chat screens' ChatApisModels) is read as that JSON.
        JsonElement tree = object instanceof String && isJsonObject((String) object)
                ? JsonParser.parseString((String) object) : new Gson().toJsonTree(object);
        if (!tree.isJsonObject())
            return map;
        for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                map.put(entry.getKey(), primitive.isString() ? primitive.getAsString()
                        : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsNumber());
            } else if (!value.isJsonNull()) {
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }
}
