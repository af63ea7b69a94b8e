// Stand-in for the maker's com.ralvarel.selnenia.api_handler library: sends HTTP requests with OkHttp and hands back raw String bodies.
package com.ralvarel.selnenia.api_handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.selnenia.b_app_repositories.network.FileToUpload;
import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Bodies that are not Strings are sent as JSON through Gson. Async callbacks run on the main
 * thread; 2xx answers go to onSuccess, anything else to onFailed. The synchronous call runs on a
 * worker thread and waits for it, so it may be called from the main thread.
 */
public class HTTPController extends HttpController {
    private static final String TAG = "HTTPController";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HTTPController instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService syncExecutor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private Context context;

    public static synchronized HTTPController getInstance() {
        if (instance == null)
            instance = new HTTPController();
        return instance;
    }

    public HTTPController init(Context context) {
        if (context != null)
            this.context = context.getApplicationContext();
        return this;
    }

    public void sendHttpGetWithRawResponseAsync(String tag, String url, Map<String, String> headers, Object params, OnServerRawResponse callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            deliverFailure(callback, new IOException("Bad URL: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (params instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet())
                if (e.getKey() != null && e.getValue() != null)
                    urlBuilder.addQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        enqueue(request(urlBuilder.build().toString(), headers).get().build(), callback);
    }

    public void sendHttpPostWithRawResponseAsync(String tag, String url, Map<String, String> headers, Object body, OnServerRawResponse callback) {
        Request request;
        try {
            request = request(url, headers).post(jsonBody(body)).build();
        } catch (RuntimeException e) {
            deliverFailure(callback, e);
            return;
        }
        enqueue(request, callback);
    }

    public String sendHttpPostWithRawResponse(String tag, String url, Map<String, String> headers, Object body) throws IOException {
        final Request request = request(url, headers).post(jsonBody(body)).build();
        try {
            return syncExecutor.submit(() -> {
                try (Response response = client.newCall(request).execute()) {
                    return readBody(response);
                }
            }).get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException)
                throw (IOException) cause;
            throw new IOException(cause);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    public void sendHttpPostMultipartWithRawResponseAsync(String tag, String url, Map<String, String> headers, Map<String, Object> body, OnServerRawResponse callback, FileToUpload... files) {
        enqueue(request(url, headers).post(multipartBody(body, files)).build(), callback);
    }

    public void sendHttpPutMultipartWithRawResponseAsync(String tag, String url, Map<String, String> headers, Map<String, Object> body, OnServerRawResponse callback, FileToUpload... files) {
        enqueue(request(url, headers).put(multipartBody(body, files)).build(), callback);
    }

    /** The body sets its own Content-Type, so that header is not copied; null values are skipped. */
    private Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() == null || e.getValue() == null || "Content-Type".equalsIgnoreCase(e.getKey()))
                    continue;
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    private RequestBody jsonBody(Object body) {
        String json = body == null ? "" : body instanceof String ? (String) body : gson.toJson(body);
        return RequestBody.create(JSON, json);
    }

    private RequestBody multipartBody(Map<String, Object> body, FileToUpload... files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean empty = true;
        if (body != null) {
            for (Map.Entry<String, Object> e : body.entrySet()) {
                Object v = e.getValue();
                if (e.getKey() == null || v == null)
                    continue;
                String value = v instanceof String || v instanceof Number || v instanceof Boolean ? String.valueOf(v) : gson.toJson(v);
                builder.addFormDataPart(e.getKey(), value);
                empty = false;
            }
        }
        if (files != null) {
            for (FileToUpload f : files) {
                if (f == null || f.getFile() == null)
                    continue;
                MediaType type = MediaType.parse(f.getContentType() == null ? "application/octet-stream" : f.getContentType());
                builder.addFormDataPart(f.getKey(), f.getFile().getName(), RequestBody.create(type, f.getFile()));
                empty = false;
            }
        }
        return empty ? RequestBody.create(null, new byte[0]) : builder.build();
    }

    private static String readBody(Response response) throws IOException {
        String text = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful())
            throw new IOException("HTTP " + response.code() + ": " + text);
        return text;
    }

    private void enqueue(Request request, final OnServerRawResponse callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String text;
                try {
                    text = readBody(response);
                } catch (IOException e) {
                    deliverFailure(callback, e);
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(() -> {
                    try {
                        callback.onSuccess(HTTPController.this, text);
                    } catch (Exception e) {
                        Log.e(TAG, "onSuccess threw", e);
                    }
                });
            }
        });
    }

    private void deliverFailure(final OnServerRawResponse callback, final Exception e) {
        mainHandler.post(() -> {
            try {
                callback.onFailed(HTTPController.this, e);
            } catch (Exception ex) {
                Log.e(TAG, "onFailed threw", ex);
            }
        });
    }
}
