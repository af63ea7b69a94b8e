// Stand-in for com.androidnetworking (Fast Android Networking, refused by the registry): a multipart POST sent with OkHttp; the answer is parsed as a JSONObject and delivered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    private final Request request;
    private final long contentLength;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(Request request, long contentLength) {
        this.request = request;
        this.contentLength = contentLength;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        this.uploadProgressListener = listener;
        return this;
    }

    /** Progress is reported once, when the upload has been answered. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    // A non-2xx answer reaches onError as an ANError wrapping an IOException whose
                    // message holds the code and body, whereas the library's ANError carries them
                    // in its own error code and error body fields.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code() + ": " + body);
                    final JSONObject json = new JSONObject(body);
                    main.post(() -> {
                        if (uploadProgressListener != null)
                            uploadProgressListener.onProgress(contentLength, contentLength);
                        listener.onResponse(json);
                    });
                } catch (Exception e) {
                    main.post(() -> listener.onError(new ANError(e)));
                } finally {
                    response.close();
                }
            }
        });
    }

    public static class MultiPartBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private Priority priority = Priority.MEDIUM;

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            body.addFormDataPart(key, value == null ? "" : value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file, String contentType) {
            body.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(contentType), file));
            return this;
        }

        /** Content-Type is left to the multipart body; null values are skipped. */
        public MultiPartBuilder addHeaders(Map<String, String> more) {
            if (more != null)
                for (Map.Entry<String, String> e : more.entrySet())
                    if (e.getKey() != null && e.getValue() != null && !"Content-Type".equalsIgnoreCase(e.getKey()))
                        headers.put(e.getKey(), e.getValue());
            return this;
        }

        /**
         * The priority is stored but never read, so requests are not ordered by it, unlike the
         * library, which queues requests by priority.
         */
        public MultiPartBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            MultipartBody multipart = body.build();
            long length;
            try {
                length = multipart.contentLength();
            } catch (IOException e) {
                length = -1;
            }
            Request.Builder builder = new Request.Builder().url(url).post(multipart);
            for (Map.Entry<String, String> e : headers.entrySet())
                builder.header(e.getKey(), e.getValue());
            return new ANRequest(builder.build(), length);
        }
    }
}
