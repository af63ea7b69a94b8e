/*
 * Drives the gallery screens under Robolectric: after signing in and opening the gallery from the
 * menu, it checks that the album list pages in more albums on scroll and goes back to the first
 * page on swipe. It then opens an album, shows one of its pictures full screen and downloads it.
 * The saved file is compared byte for byte with the same picture fetched again from the server.
 * Both tests depend on the AppRun setup done once per class and again before each test.
 */
package com.selnenia.kabbani.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nispok.snackbar.SnackbarManager;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    /**
     * Runs before every test, so each test starts from the state AppRun sets up rather than from
     * what an earlier test left behind.
     */
    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    /**
     * Shared by both tests: taps the Gallery menu item on the screen that signing in returns, then
     * takes the AlbumActivity started next.
     */
    static AlbumActivity openGallery() {
        AppRun.tapMenuItem(AppRun.signIn("9611000002", "sami1234"), "Gallery");
        return AppRun.next(AlbumActivity.class);
    }

    /**
     * The app's list view wraps a plain RecyclerView, and the tests read its child views (the rows
     * actually laid out) through that inner view.
     */
    static ViewGroup rows(com.welletra.happiestrecyclerview.RecyclerView list) {
        return list.getRecyclerView();
    }

    @Test
    public void albumsGridPagesAndRefreshes() {
        AlbumActivity gallery = openGallery();
        // The first load should hold 15 albums; scrolling 10000 pixels reaches the end, which
        // should fetch exactly one more, so the size becomes 16 and the new album sits at index
        // 15.
        AppRun.waitUntil("the first page of albums", () -> gallery.albumAdapter.getData().size() == 15);
        assertEquals("Spring picnic", ((TextView) rows(gallery.recyclerView).getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        gallery.recyclerView.getRecyclerView().scrollBy(0, 10000);
        AppRun.waitUntil("the second page", () -> gallery.albumAdapter.getData().size() == 16);
        assertEquals("Family day 2024", gallery.albumAdapter.getData().get(15).getAlbumName());
        // Calls the swipe handler directly; the size dropping back from 16 to 15 shows the list
        // was replaced by the first page, not appended to.
        gallery.onSwipe();
        AppRun.waitUntil("the first page again", () -> gallery.albumAdapter.getData().size() == 15);
    }

    @Test
    public void albumPictureFullScreenAndDownload() throws Exception {
        AlbumActivity gallery = openGallery();
        AppRun.tap(gallery, "Spring picnic");
        ImagesActivity album = AppRun.next(ImagesActivity.class);
        // Counts rows laid out on screen rather than adapter data, so the pictures must actually
        // be bound.
        AppRun.waitUntil("the album's pictures", () -> rows(album.recyclerView).getChildCount() == 3);
        assertEquals("3 photos", album.numberOfImage.getText().toString());
        // Clicking the row at index 1 should open the pager at that same position.
        rows(album.recyclerView).getChildAt(1).performClick();
        GalleryPagerActivity pager = AppRun.next(GalleryPagerActivity.class);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());

        // Granted before the download tap, so that the write to public Downloads is allowed.
        AppRun.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Kabbani/files/pictures");
        pager.findViewById(R.id.ivDownload).performClick();
        AppRun.waitUntil("the download to finish", () -> SnackbarManager.getCurrentSnackbar() != null
                && "Download complete".contentEquals(SnackbarManager.getCurrentSnackbar().getText()));
        // Only .png names count, and exactly one is expected in the pictures folder.
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        byte[] served;
        // Fetches the picture again from the server so the saved file can be compared with it byte
        // for byte.
        try (InputStream in = new URL("https://gateway.example:9316/media/picnic-2.png").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));
    }
}
