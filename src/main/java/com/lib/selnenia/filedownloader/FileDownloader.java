/*
 * Runs the download service: it hands each DownloadFileInfo to a lazily created Fetch instance,
 * keeps the info in hm under the id Fetch returns, and can post an ongoing custom notification for
 * it. Call init first; onCreate then sets the static instance and fires OnServiceReady, after
 * which callers use getCurrentInstance, optionally setNotificationPool, register listeners and
 * call download. Fetch reports back through onUpdate, which routes each status to progress,
 * completion or error handling and notifies the matching listener lists. Completion and error
 * remove the download from hm and clear its entries in the four notification maps, which are all
 * keyed by notification id and change together.
 */
package com.lib.selnenia.filedownloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lib.selnenia.filedownloader.listners.OnDownloadFinishListener;
import com.lib.selnenia.filedownloader.listners.OnErrorListener;
import com.lib.selnenia.filedownloader.listners.OnPauseListener;
import com.lib.selnenia.filedownloader.listners.OnPreDownloadListener;
import com.lib.selnenia.filedownloader.listners.OnProgressChangeListener;
import com.lib.selnenia.filedownloader.listners.OnResumeListener;
import com.lib.selnenia.filedownloader.notification_cache.DownloaderNotificationCache;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.exception.EnqueueException;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A started service: onBind returns null, so callers reach it through the static instance instead
 * of binding.
 */
public class FileDownloader extends Service implements FetchListener {

    /**
     * Held statically because init runs before the service object exists; onCreate reads it.
     */
    private static OnServiceReady onServiceReadyListner;
    public static final String TAG_LOG = "FileDownloader";
    private static final String FILE_DOWNLOADER = "FILE_DOWNLOADER";
    /**
     * Assigned in onCreate, so getCurrentInstance returns null until the service has been created.
     */
    private static FileDownloader instance;
    /**
     * Created on first use by getDownloaderInstance and released in onDestroy.
     */
    private Fetch fetch = null;
    /**
     * Tracks active downloads by Fetch id; download adds entries and onDone or the error branch of
     * onUpdate removes them.
     */
    private HashMap<Long, DownloadFileInfo> hm = new HashMap<>();
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Stays null until setNotificationPool; while null, showNotification posts nothing and returns
     * null.
     */
    private DownloaderNotificationPool notificationPool = null;
    private ArrayList<OnPreDownloadListener> lstOnPreDownload = new ArrayList<>();
    private ArrayList<OnDownloadFinishListener> lstOnDownloadFinish = new ArrayList<>();
    private ArrayList<OnProgressChangeListener> lstOnProgressChange = new ArrayList<>();
    private ArrayList<OnErrorListener> lstOnError = new ArrayList<>();
    private ArrayList<OnPauseListener> lstOnPauseListener = new ArrayList<>();
    private ArrayList<OnResumeListener> lstOnResumeListener = new ArrayList<>();
    /**
     * Pre-incremented before use, so the first notification gets id 1001, the next 1002.
     */
    private int notificationID = 1000;
    /**
     * These four maps share notification ids as keys; showNotification fills all four and
     * removeNotificationEntries clears all four.
     */
    private HashMap<Integer, Notification> hmNotification = new HashMap<>();
    private HashMap<Integer, String> hmNotificationVsDownloadID = new HashMap<>();
    private HashMap<Integer, RemoteViews> hmSmallRemoteViews = new HashMap<>();
    private HashMap<Integer, RemoteViews> hmBigRemoteViews = new HashMap<>();

    /**
     * The callback is stored before the service starts. If the service is already running, Android
     * does not call onCreate again, so the stored callback is not invoked by this call.
     */
    public static void init(Context context, OnServiceReady onServiceReady) {
        Log.d(TAG_LOG, "Initializing Service");
        onServiceReadyListner = onServiceReady;
        context.startService(new Intent(context, FileDownloader.class));
    }

    public static FileDownloader getCurrentInstance() {
        return instance;
    }

    /**
     * One Fetch per service, bound to this service as its context.
     */
    private Fetch getDownloaderInstance() {
        if (fetch == null) {
            fetch = Fetch.newInstance(this);
        }
        return fetch;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG_LOG, "Service Created");
        instance = this;
        // The manager is set before the ready callback runs, because that callback may start
        // downloads that post notifications.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A failing ready callback is printed and swallowed, so service creation still completes.
        try {
            if (onServiceReadyListner != null) {
                onServiceReadyListner.onServiceReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long download(DownloadFileInfo info) {
        Log.d(TAG_LOG, "Download");
        return download(info, true);
    }

    /**
     * Resolves the string through getDownloadFileInfo, so a non-numeric id or one not in hm throws
     * before Fetch is touched.
     */
    public void pause(String downloadID) throws ExceptionDownloadIdNotRecognized, ExceptionDownloadIdNotFound {
        Log.d(TAG_LOG, "Pause Downloader");
        pause(getDownloadFileInfo(downloadID));
    }

    /**
     * Pause listeners are told right after the request to Fetch, without waiting for Fetch to
     * report a status change.
     */
    public void pause(DownloadFileInfo info) {
        Log.d(TAG_LOG, "Pause Downloader");
        getDownloaderInstance().pause(Long.parseLong(info.getDownloadID()));
        onPause(info);
    }

    public void resume(String downloadID) throws ExceptionDownloadIdNotRecognized, ExceptionDownloadIdNotFound {
        Log.d(TAG_LOG, "Resume Downloader");
        resume(getDownloadFileInfo(downloadID));
    }

    /**
     * Same flow as pause: ask Fetch, then notify resume listeners immediately.
     */
    public void resume(DownloadFileInfo info) {
        Log.d(TAG_LOG, "Resume Downloader");
        getDownloaderInstance().resume(Long.parseLong(info.getDownloadID()));
        onResume(info);
    }

    /**
     * For example "42" with 42 in hm returns that info, "abc" fails to parse and throws
     * ExceptionDownloadIdNotRecognized, and "7" absent from hm throws ExceptionDownloadIdNotFound.
     */
    private DownloadFileInfo getDownloadFileInfo(String downloadID) throws ExceptionDownloadIdNotRecognized, ExceptionDownloadIdNotFound {
        long id;
        try {
            id = Long.parseLong(downloadID);
        } catch (Exception e) {
            throw new ExceptionDownloadIdNotRecognized(downloadID);
        }
        if (!hm.containsKey(id)) {
            throw new ExceptionDownloadIdNotFound(downloadID);
        }
        return hm.get(id);
    }

    /**
     * Returns the Fetch id of a new or existing download; the same id is stored on the info as a
     * string and used as the key in hm.
     */
    public long download(DownloadFileInfo downloadFileInfo, boolean deleteIfExist) {
        Log.d(TAG_LOG, "Start Downloading");
        final Fetch fetch = getDownloaderInstance();
        // Single-element array holding the id so both the normal and the catch path can set it.
        final long[] downloadStatus = new long[1];
        final Request request = new Request(downloadFileInfo.getUrl(), downloadFileInfo.getLocalFilePath(), downloadFileInfo.getFileName());
        try {
            Log.d(TAG_LOG, "Try Downloading File>>>\nDownloadID>>>" + downloadFileInfo.getDownloadID() + "\nDisplay Name>>>" + downloadFileInfo.getDisplayName());
            // A negative id is turned into an EnqueueException so it falls into the same recovery
            // branch as a rejected request.
            downloadStatus[0] = fetch.enqueue(request);
            if (downloadStatus[0] < 0) {
                throw new EnqueueException("Download ID -1***", -99);
            }
            Log.d(TAG_LOG, "Downloading New File>>>\nDownloadID>>>" + downloadFileInfo.getDownloadID() + "\nDisplay Name>>>" + downloadFileInfo.getDisplayName());
        } catch (EnqueueException e) {
            e.printStackTrace();
            // Recovery looks up the request Fetch already holds for this url and path and adopts
            // its id.
            RequestInfo requestInfo = fetch.get(request);
            downloadStatus[0] = requestInfo.getId();
            // An already finished download is put into hm so onDone can find it; onDone then fires
            // progress 100 and finish listeners and removes it, and no notification is shown.
            if (requestInfo.getProgress() == 100) {
                downloadFileInfo.setRequest(request);
                downloadFileInfo.setDownloadId("" + downloadStatus[0]);
                hm.put(downloadStatus[0], downloadFileInfo);
                onDone(requestInfo.getId(), requestInfo.getDownloadedBytes(), requestInfo.getFileSize());
                return requestInfo.getId();
            } else {
                // An unfinished existing download is resumed under its old id and continues into
                // the common setup below.
                fetch.resume(downloadStatus[0]);
                Log.d(TAG_LOG, "Downloading Existing File>>>\nDownloadID>>>" + downloadFileInfo.getDownloadID() + "\nDisplay Name>>>" + downloadFileInfo.getDisplayName());
            }
        }
        fetch.addFetchListener(this);
        downloadFileInfo.setRequest(request);
        // The id is kept as a decimal string; pause, resume and updateNotification parse it back
        // with Long.parseLong.
        downloadFileInfo.setDownloadId("" + downloadStatus[0]);
        hm.put(downloadStatus[0], downloadFileInfo);
        Log.d(TAG_LOG, "Display Notification>>\nDownloadID>>>" + downloadFileInfo.getDownloadID() + "\nDisplay Name>>>" + downloadFileInfo.getDisplayName());
        // Null when there is no pool or no display name; later code checks for null before
        // cancelling.
        downloadFileInfo.notificationID = showNotification(downloadFileInfo);
        return downloadStatus[0];
    }

    /**
     * Reuses the notification id already linked to this download id, otherwise takes the next
     * counter value. For example, a download that already has id 1001 gets 1001 again and its map
     * entries are overwritten.
     */
    private Integer showNotification(DownloadFileInfo downloadFileInfo) {
        if (notificationPool == null) {
            return null;
        }
        if (downloadFileInfo.getDisplayName() == null || downloadFileInfo.getDisplayName().equalsIgnoreCase("")) {
            return null;
        }
        int notificationId;
        // Both containsValue and the loop scan every entry; if several keys match, the last one
        // visited wins.
        if (hmNotificationVsDownloadID.containsValue(downloadFileInfo.getDownloadID())) {
            Iterator it = hmNotificationVsDownloadID.entrySet().iterator();
            notificationId = 0;
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                if ((pair.getValue() + "").equalsIgnoreCase(downloadFileInfo.getDownloadID())) {
                    notificationId = (int) pair.getKey();
                }
            }
        } else {
            notificationID++;
            notificationId = notificationID;
        }
        Log.d(TAG_LOG, "Show Notification>>>\nNotificationID>>>" + notificationId + "\nDownloadID" + downloadFileInfo.getDownloadID() + "\nDisplayName" + downloadFileInfo.getDisplayName());
        RemoteViews smallRemoteViews = getSmallContentView();
        RemoteViews bigRemoteViews = getSmallContentView();
        Intent notificationIntent = new Intent();
        // Request code 0 with an empty intent, so every notification shares the same pending
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The builder is shared by every notification, so each build sets the same fields again.
        android.app.Notification notification = getNotificationBuilder()
                .setSmallIcon(notificationPool.smallIcon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setCustomContentView(smallRemoteViews)
                .setCustomBigContentView(bigRemoteViews)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .build();
        hmNotification.put(notificationId, notification);
        hmNotificationVsDownloadID.put(notificationId, downloadFileInfo.getDownloadID());
        hmSmallRemoteViews.put(notificationId, smallRemoteViews);
        hmBigRemoteViews.put(notificationId, bigRemoteViews);
        // Fills title and progress before the first notify; this needs the hm entry and the Fetch
        // record, both present by the time download calls here.
        updateNotification(notificationId);
        notificationManager.notify(notificationId, notification);
        return notificationId;
    }

    /**
     * Reads all four maps plus Fetch's current progress for the download, so the notification id
     * must have been registered by showNotification.
     */
    private void updateNotification(int notificationID) {
        Notification notification = hmNotification.get(notificationID);
        RemoteViews bigRemoteViews = hmBigRemoteViews.get(notificationID);
        RemoteViews smallRemoteViews = hmSmallRemoteViews.get(notificationID);
        String downloadID = hmNotificationVsDownloadID.get(notificationID);
        // Progress comes from Fetch rather than the callback argument, so it shows Fetch's stored
        // value.
        int progress = getDownloaderInstance().get(Long.parseLong(downloadID)).getProgress();
        DownloadFileInfo downloadFileInfo = hm.get(Long.parseLong(downloadID));
        String displayName = downloadFileInfo.getDisplayName();
        updateRemoteView(bigRemoteViews, displayName, progress);
        updateRemoteView(smallRemoteViews, displayName, progress);
        // Marks the notification as live in DownloaderNotificationCache; onDone and the error
        // branch remove it again.
        DownloaderNotificationCache.getInstance(getApplication()).addNotification(notificationID);
        notificationManager.notify(notificationID, notification);
        Log.d(TAG_LOG, "Update Notification>>\nNotificationID>>>" + notificationID + "\nDownloadID>>>" + downloadFileInfo.getDownloadID() + "\nDisplay Name>>>" + downloadFileInfo.getDisplayName());
    }

    /**
     * Title and progress bar are each optional; the bar max is 100, matching the percent progress
     * Fetch reports.
     */
    private void updateRemoteView(RemoteViews remoteViews, String displayName, int progress) {
        if (notificationPool.progressBarID != null) {
            remoteViews.setProgressBar(notificationPool.progressBarID, 100, progress, false);
        }
        if (notificationPool.titleID != null) {
            remoteViews.setTextViewText(notificationPool.titleID, displayName);
        }
    }

    /**
     * Clears one notification id from all four maps at once so they stay in step.
     */
    private void removeNotificationEntries(Integer notificationId) {
        hmNotification.remove(notificationId);
        hmNotificationVsDownloadID.remove(notificationId);
        hmSmallRemoteViews.remove(notificationId);
        hmBigRemoteViews.remove(notificationId);
    }

    /**
     * Created once and reused for every notification this service builds.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(FileDownloader.this);
        }
        return notificationBuilder;
    }

    /**
     * Inflates the pool's layoutID, so it needs a non-null pool; showNotification checks that
     * before calling.
     */
    private RemoteViews getSmallContentView() {
        RemoteViews smallContentView = new RemoteViews(getPackageName(), notificationPool.layoutID);
        return smallContentView;
    }

    /**
     * Deletes the local file, then looks for the Fetch request whose trimmed url equals the info's
     * url ignoring case, the last match winning, and removes it by id. If nothing matches, the id
     * already on the info is removed; any failure is printed.
     */
    private void deleteFileIfExist(Request request, Fetch fetch, DownloadFileInfo downloadFileInfo) {
        File file = new File(request.getFilePath());
        if (file.exists()) {
            file.delete();
        }
        try {
            List<RequestInfo> lstRequestInfo = fetch.get();
            for (RequestInfo rf : lstRequestInfo) {
                if (rf.getUrl().trim().equalsIgnoreCase(downloadFileInfo.getUrl())) {
                    downloadFileInfo.setDownloadId(String.valueOf(rf.getId()));
                }
            }

            fetch.remove(Long.parseLong(downloadFileInfo.getDownloadID()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register methods return this for chaining; duplicates are allowed and are called once per
     * registration.
     */
    public FileDownloader registerForPreDownloadListener(OnPreDownloadListener onPreDownloadListener) {
        lstOnPreDownload.add(onPreDownloadListener);
        return this;
    }

    public FileDownloader registerForOnDownloadFinishListener(OnDownloadFinishListener onDownloadFinishListener) {
        lstOnDownloadFinish.add(onDownloadFinishListener);
        return this;
    }

    public FileDownloader registerOnProgressListener(OnProgressChangeListener onProgressChangeListener) {
        lstOnProgressChange.add(onProgressChangeListener);
        return this;
    }

    public FileDownloader registerForOnErrorListener(OnErrorListener onErrorListener) {
        lstOnError.add(onErrorListener);
        return this;
    }

    public FileDownloader registerForOnPauseListener(OnPauseListener onPauseListener) {
        lstOnPauseListener.add(onPauseListener);
        return this;
    }

    public FileDownloader registerForOnResumeListener(OnResumeListener onResumeListener) {
        lstOnResumeListener.add(onResumeListener);
        return this;
    }

    /**
     * ArrayList.remove removes only the first matching occurrence, so a listener registered twice
     * needs two unregister calls.
     */
    public FileDownloader unRegisterForPreDownloadListener(OnPreDownloadListener onPreDownloadListener) {
        lstOnPreDownload.remove(onPreDownloadListener);
        return this;
    }

    public FileDownloader unRegisterForOnDownloadFinishListener(OnDownloadFinishListener onDownloadFinishListener) {
        lstOnDownloadFinish.remove(onDownloadFinishListener);
        return this;
    }

    public FileDownloader unRegisterOnProgressListener(OnProgressChangeListener onProgressChangeListener) {
        lstOnProgressChange.remove(onProgressChangeListener);
        return this;
    }

    public FileDownloader unRegisterForOnErrorListener(OnErrorListener onErrorListener) {
        lstOnError.remove(onErrorListener);
        return this;
    }

    public FileDownloader unRegisterForOnPauseListener(OnPauseListener onPauseListener) {
        lstOnPauseListener.remove(onPauseListener);
        return this;
    }

    public FileDownloader unRegisterForOnResumeListener(OnResumeListener onResumeListener) {
        lstOnResumeListener.remove(onResumeListener);
        return this;
    }

    /**
     * Fetch calls this for every tracked download; all work is wrapped so an exception, such as hm
     * having no entry for downloadId, is printed instead of escaping.
     */
    @Override
    public void onUpdate(long downloadId, int status, int progress, long downloadedBytes, long fileSize, int errorCode) {
        try {
            // Status 903 goes to onDone; status 901 is handled as progress.
            if (status == 903) {
                onDone(downloadId, downloadedBytes, fileSize);
            } else if (status == 901) {
                // Downloading in progress.
                Log.d(TAG_LOG, "Status Changed To Downloading>>>\nDownloadID>>>" + downloadId);
                // Progress is stored on the info before listeners run, so they can read it from
                // the info as well.
                hm.get(downloadId).setProgress(progress);
                onProgress(hm.get(downloadId), progress, downloadedBytes, fileSize);
                // notificationID is null when no notification was shown; the exception from
                // unboxing it here lands in the outer catch after listeners have already run.
                updateNotification(hm.get(downloadId).notificationID);
            } else if (errorCode != -1) {
                // An error has occurred.
                Log.d(TAG_LOG, "Status Changed To Error>>>\nDownloadID>>>" + downloadId);
                try {
                    // Codes getError does not list become UNRECOGNIZED_ERROR, so listeners always
                    // receive a non-null error.
                    hm.get(downloadId).setError(ERROR.getError(errorCode));
                } catch (ExceptionErrorNotRecognized e) {
                    e.printStackTrace();
                    hm.get(downloadId).setError(ERROR.UNRECOGNIZED_ERROR);
                }
                onError(hm.get(downloadId), hm.get(downloadId).getError(), downloadedBytes, fileSize);
                if (hm.get(downloadId).notificationID != null) {
                    DownloaderNotificationCache.getInstance(getApplication()).removeNotification(hm.get(downloadId).notificationID);
                    notificationManager.cancel(hm.get(downloadId).notificationID);
                    removeNotificationEntries(hm.get(downloadId).notificationID);
                }
                // Removed only after error listeners and notification cleanup, which both still
                // read this entry.
                hm.remove(downloadId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a final progress of 100 and then the finish listeners before cancelling the
     * notification and dropping the entry, so listeners still see the tracked info.
     */
    private void onDone(long downloadId, long downloadedBytes, long fileSize) {
        Log.d(TAG_LOG, "Status Changed To Done>>>\nDownloadID>>>" + downloadId);

        onProgress(hm.get(downloadId), 100, downloadedBytes, fileSize);
        onDownloadCompleted(hm.get(downloadId), downloadedBytes, fileSize);
        if (hm.get(downloadId).notificationID != null) {
            notificationManager.cancel(hm.get(downloadId).notificationID);
            DownloaderNotificationCache.getInstance(getApplication()).removeNotification(hm.get(downloadId).notificationID);
            removeNotificationEntries(hm.get(downloadId).notificationID);
        }
        hm.remove(downloadId);
    }

    private void onDownloadCompleted(DownloadFileInfo downloadFileInfo, long downloadedBytes, long fileSize) {
        try {
            // Listeners run from a copy, so one can unregister itself during the callback without
            // a ConcurrentModificationException; each call has its own catch so a failure does not
            // skip the rest.
            ArrayList<OnDownloadFinishListener> arr = new ArrayList<>();
            arr.addAll(lstOnDownloadFinish);
            for (OnDownloadFinishListener oppl : arr) {
                try {
                    Log.d(TAG_LOG, "onDownloadFinish>>>\nDownloadID>>>" + downloadFileInfo.getDownloadID());
                    oppl.onDownloadFinish(downloadFileInfo, downloadedBytes, fileSize);
                } catch (Exception e) {
                    Log.d(TAG_LOG, "onDownloadFinish executed with Error>>>" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hm.remove(downloadFileInfo.getDownloadID());
    }

    /**
     * Same copy and per-listener catch pattern as onDownloadCompleted, run before the entry is
     * removed.
     */
    private void onError(DownloadFileInfo downloadFileInfo, ERROR error, long downloadedBytes, long fileSize) {
        ArrayList<OnErrorListener> arr = new ArrayList<>();
        arr.addAll(lstOnError);
        for (OnErrorListener oppl : arr) {
            try {
                Log.d(TAG_LOG, "onError>>>\nDownloadID>>>" + downloadFileInfo.getDownloadID());
                oppl.onError(downloadFileInfo, error, downloadedBytes, fileSize);
            } catch (Exception e) {
                Log.d(TAG_LOG, "onError executed with Error>>>" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Called for each progress update from onUpdate and once with 100 from onDone.
     */
    private void onProgress(DownloadFileInfo downloadFileInfo, int progress, long downloadedBytes, long fileSize) {
        ArrayList<OnProgressChangeListener> arr = new ArrayList<>();
        arr.addAll(lstOnProgressChange);
        for (OnProgressChangeListener oppl : arr) {
            try {
                Log.d(TAG_LOG, "onProgress>>>\nDownloadID>>>" + downloadFileInfo.getDownloadID());
                oppl.onProgress(downloadFileInfo, progress, downloadedBytes, fileSize);
            } catch (Exception e) {
                Log.d(TAG_LOG, "onProgress executed with Error>>>" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Run from pause right after Fetch is asked to pause.
     */
    private void onPause(DownloadFileInfo downloadFileInfo) {
        ArrayList<OnPauseListener> arr = new ArrayList<>();
        arr.addAll(lstOnPauseListener);
        for (OnPauseListener oppl : arr) {
            try {
                Log.d(TAG_LOG, "onPause>>>\nDownloadID>>>" + downloadFileInfo.getDownloadID());
                oppl.onPause(downloadFileInfo);
            } catch (Exception e) {
                Log.d(TAG_LOG, "onPause executed with Error>>>" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Run from resume right after Fetch is asked to resume.
     */
    private void onResume(DownloadFileInfo downloadFileInfo) {
        ArrayList<OnResumeListener> arr = new ArrayList<>();
        arr.addAll(lstOnResumeListener);
        for (OnResumeListener oppl : arr) {
            try {
                Log.d(TAG_LOG, "onResume>>>\nDownloadID>>>" + downloadFileInfo.getDownloadID());
                oppl.onResume(downloadFileInfo);
            } catch (Exception e) {
                Log.d(TAG_LOG, "onResume executed with Error>>>" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Error kinds reported to OnErrorListener; getError never returns UNRECOGNIZED_ERROR, which
     * onUpdate uses when getError throws.
     */
    public enum ERROR {
        ERROR_UNKNOWN, ERROR_FILE_NOT_CREATED, ERROR_WRITE_PERMISSION_DENIED, ERROR_NO_STORAGE_SPACE,
        ERROR_HTTP_NOT_FOUND, ERROR_UNKNOWN_HOST, ERROR_CONNECTION_TIMEOUT, ERROR_ILLEGAL_STATE, ERROR_SERVER_ERROR,
        ERROR_FILE_NOT_FOUND, ERROR_FILE_ALREADY_CREATED, ERROR_REQUEST_ALREADY_EXIST, ERROR_BAD_REQUEST, ERROR_ENQUEUE_ERROR, UNRECOGNIZED_ERROR;

        /**
         * Maps Fetch's negative error codes; for example -106 gives ERROR_HTTP_NOT_FOUND, while
         * -103, which is not listed, throws ExceptionErrorNotRecognized.
         */
        protected static ERROR getError(int errorValue) throws ExceptionErrorNotRecognized {
            switch (errorValue) {
                case -101:
                    return ERROR_UNKNOWN;
                case -102:
                    return ERROR_FILE_NOT_CREATED;
                case -107:
                    return ERROR_WRITE_PERMISSION_DENIED;
                case -108:
                    return ERROR_NO_STORAGE_SPACE;
                case -106:
                    return ERROR_HTTP_NOT_FOUND;
                case -105:
                    return ERROR_UNKNOWN_HOST;
                case -104:
                    return ERROR_CONNECTION_TIMEOUT;
                case -109:
                    return ERROR_ILLEGAL_STATE;
                case -110:
                    return ERROR_SERVER_ERROR;
                case -111:
                    return ERROR_FILE_NOT_FOUND;
                case -112:
                    return ERROR_FILE_ALREADY_CREATED;
                case -113:
                    return ERROR_REQUEST_ALREADY_EXIST;
                case -116:
                    return ERROR_BAD_REQUEST;
                case -117:
                    return ERROR_ENQUEUE_ERROR;
                default:
                    throw new ExceptionErrorNotRecognized(errorValue);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getDownloaderInstance creates a Fetch if none existed yet, so release always has an
        // instance to act on.
        getDownloaderInstance().release();
        Log.d(TAG_LOG, "Service Destroyed");
    }

    /**
     * Copies the map itself; the DownloadFileInfo objects are the same instances the service keeps
     * updating.
     */
    public HashMap<Long, DownloadFileInfo> getQue() {
        HashMap<Long, DownloadFileInfo> hmTmp = new HashMap<>();
        hmTmp.putAll(hm);
        return hmTmp;
    }

    /**
     * Can be set only once; a second call throws even with the same pool. Downloads started before
     * this call get no notification.
     */
    public void setNotificationPool(DownloaderNotificationPool pool) {
        if (this.notificationPool != null) {
            throw new IllegalArgumentException("Notification Pool already set");
        }
        this.notificationPool = pool;
    }
}
