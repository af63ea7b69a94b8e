/*
 * Drives a wall post's comment thread through Robolectric, as a signed-in member would. Each test
 * reaches the thread from the wall's first tab. It then adds text, image and video comments and
 * deletes one, or reports another member's comment and toggles the post's mute, or asks to mute a
 * post that a direct server call removed while its thread was open. AppRun.prepare runs once for
 * the class, and AppRun.newProcess then allowChatBinding run before each test. Every check that
 * depends on the app or server goes through AppRun.waitUntil rather than a fixed sleep.
 */
package com.selnenia.kabbani.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.wall.comments.CommentsActivity;
import com.welletra.happiestrecyclerview.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test of this class, so whatever it prepares serves all three tests.
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    /** From the wall's first tab, taps "reply" on the lunch post and waits for its thread. */
    static CommentsActivity openLunchThread(String identity, String password) {
        // The thread is reached through the wall's reply button rather than by starting
        // CommentsActivity directly, so the activity gets the intent the wall itself builds.
        WallActivity wall = WallScreens.openWall(identity, password);
        WallScreens.tap(WallScreens.rowWith(WallScreens.list(wall, 0), "lunch in Tripoli").findViewById(R.id.reply));
        CommentsActivity thread = AppRun.next(CommentsActivity.class);
        // Checking the header's description first makes a thread opened for the wrong post fail
        // here, not in a later step.
        WallScreens.assertShows(thread.findViewById(R.id.text_description), "Photos from last week's lunch in Tripoli.");
        return thread;
    }

    static RecyclerView comments(CommentsActivity thread) {
        RecyclerView list = thread.findViewById(R.id.recyclerView);
        // The wait ends only once the adapter holds at least one comment, so a thread with no
        // comments keeps it from succeeding.
        AppRun.waitUntil("the comments", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void addTextImageAndVideoCommentsAndDeleteOwn() throws Exception {
        CommentsActivity thread = openLunchThread("9611000002", "sami1234");
        RecyclerView list = comments(thread);
        // Only asserts that the seeded comment is there before anything is added; rowWith throws
        // if no row shows it.
        WallScreens.rowWith(list, "Thank you all for coming.");

        ((EditText) thread.findViewById(R.id.text_input)).setText("Same time next month?");
        WallScreens.tap(thread.findViewById(R.id.send_btn));
        // New comments are expected at adapter position 0, the top of the list.
        AppRun.waitUntil("the text comment on top", () -> WallScreens.text(WallScreens.row(list, 0)).contains("Same time next month?"));

        // attach chooses image in the sheet and answers the gallery request, including the
        // MediaStore query, with the PNG just written.
        WallScreens.attach(thread, thread.findViewById(R.id.attach_btn), R.id.image, WallScreens.picture("table.png"));
        // The caption typed in the crop screen becomes the text the next wait looks for in the top
        // row.
        WallScreens.cropAndSend(thread, "The table");
        AppRun.waitUntil("the image comment on top", () -> WallScreens.text(WallScreens.row(list, 0)).contains("The table"));
        // findViewById returns null when the row has no post_image view, so this checks that the
        // top row is laid out as an image comment.
        assertNotNull(WallScreens.row(list, 0).findViewById(R.id.post_image));

        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "toast.mp4");
        // The clip is a short file of fixed bytes; previewAndSend registers the first frame the
        // preview asks for on its path.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        WallScreens.attach(thread, thread.findViewById(R.id.attach_btn), R.id.video, clip);
        WallScreens.previewAndSend(thread, "The toast");
        AppRun.waitUntil("the video comment on top", () -> WallScreens.text(WallScreens.row(list, 0)).contains("The toast"));
        // The play view marks the top row as a video comment.
        assertNotNull(WallScreens.row(list, 0).findViewById(R.id.play));

        // The count is taken before the delete, so the wait below looks for exactly one row fewer
        // (for example 5 before, 4 after).
        int before = list.getAdapter().getItemCount();
        WallScreens.tap(WallScreens.row(list, 0).findViewById(R.id.delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // In this confirmation dialog rigth_btn goes ahead with the delete; WallRulesTest taps
        // left_btn to cancel.
        WallScreens.tap(confirm.findViewById(R.id.rigth_btn));
        AppRun.waitUntil("the comment to go", () -> list.getAdapter().getItemCount() == before - 1);
        // Once the video comment is gone, the image comment added just before it is back at the
        // top.
        WallScreens.assertShows(WallScreens.row(list, 0), "The table");
    }

    @Test
    public void reportAnothersCommentAndMuteThePost() {
        // Signs in as the other member, who sees the seeded comment as someone else's, so its row
        // offers report.
        CommentsActivity thread = openLunchThread("9611000001", "office1234");
        View sami = WallScreens.rowWith(comments(thread), "Thank you all for coming.");
        WallScreens.tap(sami.findViewById(R.id.report));
        // The dialog may appear only after the tap returns, so the wait needs both a latest dialog
        // and a submit button in it.
        AppRun.waitUntil("the report dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.description)).setText("Off topic");
        WallScreens.tap(report.findViewById(R.id.btnSubmit));
        // Success is seen only through the toast text shown once the server answers the report.
        AppRun.waitUntil("the server's answer", () -> "Thank you, your report was sent.".equals(ShadowToast.getTextOfLatestToast()));

        // The menu item is looked up once, but its icon is reread at every check, since the icon
        // changes with the mute state.
        MenuItem mute = ((Toolbar) thread.findViewById(R.id.toolbar)).getMenu().findItem(R.id.wall_mute);
        // getCreatedFromResId gives the drawable resource the icon was made from; before any click
        // it is the not-muted bell.
        assertEquals(R.drawable.ic_not_muted, shadowOf(mute.getIcon()).getCreatedFromResId());
        shadowOf(thread).clickMenuItem(R.id.wall_mute);
        AppRun.waitUntil("the muted bell", () -> shadowOf(mute.getIcon()).getCreatedFromResId() == R.drawable.ic_muted);
        // A second click must bring the bell back, which shows that mute is a toggle and not a
        // one-way setting.
        shadowOf(thread).clickMenuItem(R.id.wall_mute);
        AppRun.waitUntil("the bell again", () -> shadowOf(mute.getIcon()).getCreatedFromResId() == R.drawable.ic_not_muted);
    }

    /** Posts a JSON body to the stand-in gateway, as another device of the member would. */
    static String call(String path, String json) throws Exception {
        // Builds a new OkHttpClient for each call and posts the JSON under the gateway's api path;
        // try-with-resources closes the response once its body has been read.
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("https://gateway.example:9316/api/v1" + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build()).execute()) {
            // OkHttp's execute does not throw on an error status, so an error reply comes back
            // here as text like any other.
            return reply.body().string();
        }
    }

    @Test
    public void muteIsRefusedForAPostDeletedMeanwhile() throws Exception {
        // The JSON prefix holds the member's user id and is left open, so each call appends its
        // own fields and the closing brace.
        String office = "{\"UserID\":\"5b1e0c2a-0000-4000-8000-000000000001\",";
        // The post is created over HTTP rather than through the UI, and its Guid is taken from the
        // reply's Data object for the delete below.
        String post = com.google.gson.JsonParser.parseString(call("/Wall/Post/Add", office + "\"Body\":\"Parking is free on Sunday.\"}"))
                .getAsJsonObject().getAsJsonObject("Data").get("Guid").getAsString();
        WallActivity wall = WallScreens.openWall("9611000001", "office1234");
        WallScreens.tap(WallScreens.rowWith(WallScreens.list(wall, 0), "Parking is free on Sunday.").findViewById(R.id.reply));
        CommentsActivity thread = AppRun.next(CommentsActivity.class);
        // The post is deleted while its thread is still open, so the screen still offers mute for
        // a post the server no longer has.
        call("/Wall/Post/Delete", office + "\"PostGuid\":\"" + post + "\"}");

        MenuItem mute = ((Toolbar) thread.findViewById(R.id.toolbar)).getMenu().findItem(R.id.wall_mute);
        shadowOf(thread).clickMenuItem(R.id.wall_mute);
        // The wait is on the server's answer rather than on an icon change, because here the icon
        // is expected to stay as it is.
        AppRun.waitUntil("the server's answer", AppRun::answered);
        assertEquals(R.drawable.ic_not_muted, shadowOf(mute.getIcon()).getCreatedFromResId());
    }
}
