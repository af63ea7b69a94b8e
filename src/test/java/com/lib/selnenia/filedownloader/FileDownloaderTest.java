/*
 * Drives the downloader that the app itself starts. Each test begins a fresh app process, waits
 * for FileDownloader's current instance, gives it a notification pool and records every listener
 * callback as a string. One test downloads an image, pauses and resumes it and waits for the
 * finish event. It then compares the saved file with bytes fetched again from the same URL and
 * checks the notification count and the empty queue. The other test expects a missing file to end
 * as a not-found error with no notification left.
 */
package com.lib.selnenia.filedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.selnenia.kabbani.AppRun;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The downloader as the app starts it and as a caller (the chat's media manager) drives it. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    /**
     * Callbacks are appended in the order they fire; the first test relies on pause and resume
     * being the first two entries.
     */
    private final List<String> events = new ArrayList<>();
    private FileDownloader downloader;
    private File folder;

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void startTheApp() {
        // Clears singletons and the opened list before launching, so each test gets a newly
        // started downloader instead of an earlier test's.
        AppRun.newProcess();
        AppRun.launch();
        // Idles the main looper in steps and runs started services for up to 40 seconds, failing
        // on timeout.
        AppRun.waitUntil("the downloader the application starts", () -> FileDownloader.getCurrentInstance() != null);
        downloader = FileDownloader.getCurrentInstance();
        // The pool uses the platform's own layout, text view id and download icon.
        downloader.setNotificationPool(new DownloaderNotificationPool(android.R.layout.simple_list_item_1, null, android.R.id.text1, android.R.drawable.stat_sys_download));
        // Each registration returns the downloader, so the five listeners chain.
        downloader.registerOnProgressListener((info, progress, bytes, size) -> events.add("progress " + progress))
                .registerForOnPauseListener(info -> events.add("pause " + info.getFileName()))
                .registerForOnResumeListener(info -> events.add("resume " + info.getFileName()))
                .registerForOnDownloadFinishListener((info, bytes, size) -> events.add("finish " + info.getFileName() + " " + bytes))
                .registerForOnErrorListener((info, error, bytes, size) -> events.add("error " + error));
        // The app-specific external "media" folder is where both tests write.
        folder = RuntimeEnvironment.getApplication().getExternalFilesDir("media");
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void downloadsWithProgressPauseResumeFinishAndANotification() throws Exception {
        String url = "https://gateway.example:9316/media/picnic-1.png";
        long id = downloader.download(new DownloadFileInfo(url, folder.getPath(), "picnic-1.png", "Picnic photo"));
        // The notification already exists when download() returns, before the looper has run.
        assertEquals(1, notifications().size());
        // Pause and resume take the id from download() as a string.
        downloader.pause(String.valueOf(id));
        downloader.resume(String.valueOf(id));
        AppRun.waitUntil("the download to finish", () -> events.stream().anyMatch(e -> e.startsWith("finish")));
        byte[] served;
        // The expected bytes come from a second request to the same URL rather than being written
        // into the test.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // Pause and resume must come before any progress event.
        assertEquals(List.of("pause picnic-1.png", "resume picnic-1.png"), events.subList(0, 2));
        assertTrue(events.toString(), events.contains("progress 100"));
        assertTrue(events.toString(), events.contains("finish picnic-1.png " + served.length));
        assertArrayEquals(served, Files.readAllBytes(new File(folder, "picnic-1.png").toPath()));
        // After finishing, the notification is gone and the queue is empty.
        assertEquals(0, notifications().size());
        assertTrue(downloader.getQue().isEmpty());
    }

    @Test
    public void aMissingFileIsReportedAsAnError() {
        downloader.download(new DownloadFileInfo("https://gateway.example:9316/files/none.bin", folder.getPath(), "none.bin", "Nothing"));
        // The error reaches the listener by its name, ERROR_HTTP_NOT_FOUND.
        AppRun.waitUntil("the error", () -> events.contains("error ERROR_HTTP_NOT_FOUND"));
        assertEquals(0, notifications().size());
        assertTrue(downloader.getQue().isEmpty());
    }
}
