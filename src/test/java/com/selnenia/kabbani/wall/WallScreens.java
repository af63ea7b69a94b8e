package com.selnenia.kabbani.wall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.google.android.material.tabs.TabLayout;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.welletra.happiestrecyclerview.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

/** The wall's screens as a member reaches and touches them. */
final class WallScreens {

    private WallScreens() {
    }

    /**
     * Signs in and taps the wall's item on the main page, on a phone where the member has allowed
     * the app the location (asked at sign in), the camera and the storage. The permission library
     * keeps one request at a time in a static; as in a new process, none is pending (an earlier
     * test's sign in may have left its location request unanswered).
     */
    static WallActivity openWall(String identity, String password) {
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.tapMenuItem(AppRun.signIn(identity, password), "Family wall");
        WallActivity wall = AppRun.next(WallActivity.class);
        AppRun.waitUntil("the tabs", () -> ((TabLayout) wall.findViewById(R.id.tabs)).getTabCount() > 0);
        return wall;
    }

    /**
     * The list of the tab at a position, once it shows rows and each tab's own load has come back
     * (the list first shows the wall's first answer, which that load then replaces).
     */
    static RecyclerView list(WallActivity wall, int tab) {
        ((TabLayout) wall.findViewById(R.id.tabs)).getTabAt(tab).select();
        RecyclerView list = wall.viewPager.getFragmentAt(tab).getView().findViewById(R.id.recyclerView);
        AppRun.waitUntil("the posts", () -> list.getAdapter().getItemCount() > 0 && AppRun.answered());
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The row at an adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.getRecyclerView().scrollToPosition(position);
        AppRun.waitUntil("row " + position, () -> list.getRecyclerView().getLayoutManager().findViewByPosition(position) != null);
        return list.getRecyclerView().getLayoutManager().findViewByPosition(position);
    }

    /** The first row that shows the text, scrolling on (and so paging) to it; fails when none does. */
    static View rowWith(RecyclerView list, String expected) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i)).contains(expected))
                return row(list, i);
            if (i == list.getAdapter().getItemCount() - 1) {
                int count = i + 1;
                row(list, 0);
                list.getRecyclerView().scrollBy(0, 100000);
                AppRun.waitUntil("a next page with '" + expected + "'", () -> list.getAdapter().getItemCount() > count);
            }
        }
        throw new AssertionError("no row shows '" + expected + "'");
    }

    /** A finger's tap: the click, then the main looper runs (tap handlers accept one tap per frame). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text a view and its children show. */
    static String text(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
        return all.toString();
    }

    /** A small picture written where a gallery keeps it. */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps the attach button of a screen, chooses image or video in the sheet and picks the file in
     * the gallery, which hands back its file Uri and answers the app's MediaStore query for it.
     */
    static void attach(Activity host, View attachButton, int choice, File file) {
        tap(attachButton);
        AppRun.waitUntil("the attach sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(choice));
        AppRun.waitUntil("the gallery", () -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        Uri picked = Uri.fromFile(file);
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{file.getPath()}});
        shadowOf(host.getContentResolver()).setCursor(picked, row);
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the crop screen the app opens, types a caption and sends; hands the result back. */
    static void cropAndSend(Activity host, String caption) {
        CropImageActivity crop = AppRun.next(CropImageActivity.class);
        ((EditText) crop.findViewById(R.id.et_caption)).setText(caption);
        tap(crop.findViewById(R.id.btn_send));
        AppRun.returnResult(host, crop);
    }

    /** In the video preview the app opens (the clip's first frame given), types a caption and sends. */
    static void previewAndSend(Activity host, String caption) {
        AppRun.waitUntil("the preview", () -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowMediaMetadataRetriever.addFrame(shadowOf(host).getNextStartedActivityForResult().intent.getStringExtra("image_file_path"),
                0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        PreviewVideoActivity preview = AppRun.next(PreviewVideoActivity.class);
        ((EditText) preview.findViewById(R.id.et_caption)).setText(caption);
        tap(preview.findViewById(R.id.btn_send));
        AppRun.returnResult(host, preview);
    }

    /** Fails unless the view shows the text. */
    static void assertShows(View view, String expected) {
        String shown = text(view);
        if (!shown.contains(expected))
            throw new AssertionError("expected '" + expected + "' in: " + shown);
    }

    /**
     * Scrolls the list to its top and pulls it down by a finger, as far as a refresh needs. The
     * spinner tells its listener
     * when its animation ends, which Android does while drawing; Robolectric draws nothing, so the
     * end is signalled here.
     */
    static void pull(RecyclerView list) throws Exception {
        row(list, 0);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 650; y += 30)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        if (!list.isRefreshing())
            throw new AssertionError("the pull did not start a refresh");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) != list.getRecyclerView())
                end.invoke(list.getChildAt(i));
    }
}
