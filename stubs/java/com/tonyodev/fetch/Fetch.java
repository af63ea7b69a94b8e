// Stand-in for com.tonyodev.fetch (Fetch 1.x downloader, refused by the registry): downloads files with OkHttp on a worker thread and reports to listeners on the main thread.
package com.tonyodev.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Downloads are kept in memory for the life of the process and shared by all instances. A file
 * already on disk with no download recorded is recorded as done, so enqueue reports it as
 * existing (-1) and get(request) finds it complete.
 */
public class Fetch {
    public static final int STATUS_QUEUED = 900, STATUS_DOWNLOADING = 901, STATUS_PAUSED = 902,
            STATUS_DONE = 903, STATUS_ERROR = 904, STATUS_REMOVED = 905;
    public static final int DEFAULT_EMPTY_VALUE = -1, ERROR_UNKNOWN = -101, ERROR_FILE_NOT_CREATED = -102,
            ERROR_CONNECTION_TIMEOUT = -104, ERROR_UNKNOWN_HOST = -105, ERROR_HTTP_NOT_FOUND = -106,
            ERROR_SERVER_ERROR = -110;

    /**
     * The library records its requests in a SQLite database and finds them again after a restart;
     * this map starts empty in each process.
     */
    private static final Map<Long, Download> downloads = new LinkedHashMap<>();
    private static final CopyOnWriteArrayList<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final OkHttpClient client = new OkHttpClient();
    private static long nextId = System.currentTimeMillis();
    private final List<FetchListener> mine = new ArrayList<>();

    private static class Download {
        long id;
        String url, filePath;
        volatile int status = STATUS_QUEUED, error = DEFAULT_EMPTY_VALUE;
        volatile long downloaded, total = -1;

        RequestInfo info() {
            int progress = total > 0 ? (int) (downloaded * 100 / total) : status == STATUS_DONE ? 100 : 0;
            return new RequestInfo(id, status, url, filePath, progress, downloaded, total, error);
        }
    }

    /**
     * The context is ignored here, while the library's newInstance uses it to reach its download
     * service and database.
     */
    public static Fetch newInstance(Context context) {
        return new Fetch();
    }

    /** Returns the download id, or -1 when this file is already being or has been downloaded. */
    public long enqueue(Request request) {
        synchronized (downloads) {
            if (find(request) != null)
                return -1;
            Download d = new Download();
            d.id = nextId++;
            d.url = request.getUrl();
            d.filePath = request.getFilePath();
            downloads.put(d.id, d);
            File file = new File(d.filePath);
            if (file.exists()) {
                d.status = STATUS_DONE;
                d.downloaded = d.total = file.length();
                return -1;
            }
            start(d);
            return d.id;
        }
    }

    public RequestInfo get(Request request) {
        synchronized (downloads) {
            Download d = find(request);
            return d == null ? null : d.info();
        }
    }

    public RequestInfo get(long id) {
        synchronized (downloads) {
            Download d = downloads.get(id);
            return d == null ? null : d.info();
        }
    }

    public List<RequestInfo> get() {
        synchronized (downloads) {
            List<RequestInfo> list = new ArrayList<>();
            for (Download d : downloads.values())
                list.add(d.info());
            return list;
        }
    }

    public void pause(long id) {
        synchronized (downloads) {
            Download d = downloads.get(id);
            if (d != null && (d.status == STATUS_QUEUED || d.status == STATUS_DOWNLOADING))
                d.status = STATUS_PAUSED;
        }
    }

    public void resume(long id) {
        synchronized (downloads) {
            Download d = downloads.get(id);
            if (d != null && (d.status == STATUS_PAUSED || d.status == STATUS_ERROR)) {
                d.status = STATUS_QUEUED;
                d.error = DEFAULT_EMPTY_VALUE;
                start(d);
            }
        }
    }

    /** Stops the download, forgets it and deletes its file. */
    public void remove(long id) {
        synchronized (downloads) {
            Download d = downloads.remove(id);
            if (d != null) {
                d.status = STATUS_REMOVED;
                new File(d.filePath).delete();
            }
        }
    }

    public void addFetchListener(FetchListener listener) {
        if (listener != null && listeners.addIfAbsent(listener))
            mine.add(listener);
    }

    /** Drops the listeners added through this instance; downloads go on. */
    public void release() {
        listeners.removeAll(mine);
        mine.clear();
    }

    private static Download find(Request request) {
        for (Download d : downloads.values())
            if (d.filePath.equals(request.getFilePath()) && d.url.equals(request.getUrl()))
                return d;
        return null;
    }

    private static void start(final Download d) {
        executor.execute(() -> run(d));
    }

    private static void run(Download d) {
        if (d.status != STATUS_QUEUED)
            return;
        File file = new File(d.filePath);
        long have = file.exists() ? file.length() : 0;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(d.url);
        if (have > 0)
            builder.header("Range", "bytes=" + have + "-");
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                fail(d, response.code() == 404 ? ERROR_HTTP_NOT_FOUND : response.code() >= 500 ? ERROR_SERVER_ERROR : ERROR_UNKNOWN);
                return;
            }
            boolean append = response.code() == 206;
            if (!append)
                have = 0;
            long length = response.body().contentLength();
            d.total = length < 0 ? -1 : have + length;
            d.downloaded = have;
            synchronized (downloads) {
                // a pause or remove that came while connecting stands
                if (d.status != STATUS_QUEUED) {
                    report(d);
                    return;
                }
                d.status = STATUS_DOWNLOADING;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                fail(d, ERROR_FILE_NOT_CREATED);
                return;
            }
            int lastProgress = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (d.status != STATUS_DOWNLOADING) {
                        report(d);
                        return;
                    }
                    out.write(buffer, 0, n);
                    d.downloaded += n;
                    int progress = d.info().getProgress();
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        report(d);
                    }
                }
            }
            if (d.total < 0)
                d.total = d.downloaded;
            d.status = STATUS_DONE;
            report(d);
        } catch (SocketTimeoutException e) {
            fail(d, ERROR_CONNECTION_TIMEOUT);
        } catch (UnknownHostException e) {
            fail(d, ERROR_UNKNOWN_HOST);
        } catch (Exception e) {
            fail(d, ERROR_UNKNOWN);
        }
    }

    private static void fail(Download d, int error) {
        if (d.status == STATUS_REMOVED)
            return;
        d.status = STATUS_ERROR;
        d.error = error;
        report(d);
    }

    private static void report(Download d) {
        final RequestInfo info = d.info();
        main.post(() -> {
            for (FetchListener l : listeners)
                l.onUpdate(info.getId(), info.getStatus(), info.getProgress(), info.getDownloadedBytes(), info.getFileSize(), info.getError());
        });
    }
}
