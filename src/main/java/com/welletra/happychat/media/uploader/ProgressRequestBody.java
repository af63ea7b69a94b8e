/*
 * Streams a file into an OkHttp request in 2048-byte chunks and posts progress, error and finish
 * events to UploadCallbacks through a main-thread Handler. writeTo counts the bytes written and
 * posts a progress callback only when the whole-number percentage changes. An IOException is
 * reported as onError and then rethrown, and onFinish follows only a complete write.
 */
package com.welletra.happychat.media.uploader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * File request body that reports the percentage written to the callbacks, on the main thread.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;
    private final File mFile;
    private final UploadCallbacks mListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        // This declared length and the total read in writeTo both come from the file. They must
        // agree with the bytes actually sent.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = mFile.length();
        final String path = mFile.getPath();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        // Starting at -1 means the first chunk always posts a progress callback.
        int lastPercentage = -1;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing keeps the precision, so 1024 of 4096 bytes gives 25.
                // The zero check avoids division by zero, and an empty file never enters the loop,
                // so it only gets onFinish.
                final int percentage = total == 0 ? 100 : (int) (100 * uploaded / total);
                // Posting only on a change limits each upload to at most 101 progress callbacks.
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onProgressUpdate(percentage, path);
                        }
                    });
                }
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError(path);
                }
            });
            // Rethrown so that OkHttp fails the call after onError has been posted.
            throw e;
        }
        // onFinish means every byte was written to the sink, not that the server has answered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish(path);
            }
        });
    }
}
