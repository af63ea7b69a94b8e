/*
 * Checks under Robolectric that a download cache entry, a URL paired with a local file path, can
 * be read back through a newly built DownloadCacheObject loaded from the application context.
 */
package com.example.sharedpreferrencescache;

import static org.junit.Assert.assertEquals;

import com.selnenia.kabbani.AppRun;
import com.welletra.happychat.chatMediaFileManager.DownloadCacheObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferrencesObjectTest {

    @BeforeClass
    public static void prepare() throws Exception {
        AppRun.prepare();
    }

    @Test
    public void keepsAValueAndGivesItBackAfterTheAppInitsIt() {
        // ApplicationContext.onCreate gives the cache the app's context; the chat's downloads keep
        // their files in it.
        DownloadCacheObject written = new DownloadCacheObject();
        written.addUrl("http://media-upload.example:9008/files/agenda.pdf", 7L);
        written.setLocalFile("http://media-upload.example:9008/files/agenda.pdf", "/sdcard/DCIM/agenda.pdf");

        // Uses a fresh object and load() instead of written itself, so the assertion passes only
        // if the path written stored can be read back from the application.
        DownloadCacheObject read = (DownloadCacheObject) new DownloadCacheObject().load(RuntimeEnvironment.getApplication());
        assertEquals("/sdcard/DCIM/agenda.pdf", read.getLocalPath("http://media-upload.example:9008/files/agenda.pdf"));
    }
}
