/*
 * Covers the wall's main paths as a member uses them: reading both tabs and paging through the
 * second, posting text, image and video, deleting an own post after confirming, reporting another
 * member's post, and opening media full screen and authors' profiles. Each test signs in through
 * WallScreens.openWall, then acts on the tab lists that WallScreens.list returns. Server state is
 * checked by pulling to refresh and reading rows again, and every wait goes through
 * AppRun.waitUntil.
 */
package com.selnenia.kabbani.wall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.UserProfileActivity;
import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.selnenia.kabbani.profile.activities.ProfileActivity;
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
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WallTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    @Test
    public void readTheWallByCategoryAndPage() throws Exception {
        WallActivity wall = WallScreens.openWall("9611000002", "sami1234");
        TabLayout tabs = wall.findViewById(R.id.tabs);
        // The wall shows exactly two category tabs; each title is read from the tabImage TextView
        // inside the tab's custom view.
        assertEquals(2, tabs.getTabCount());
        assertEquals("General", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabImage)).getText().toString());
        assertEquals("Announcements", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabImage)).getText().toString());
        WallScreens.rowWith(WallScreens.list(wall, 0), "lunch in Tripoli");

        RecyclerView notices = WallScreens.list(wall, 1);
        WallScreens.assertShows(WallScreens.row(notices, 0), "Welcome to the family wall");
        // The second tab's first page holds 10 posts.
        assertEquals(10, notices.getAdapter().getItemCount());
        notices.getRecyclerView().scrollBy(0, 100000);
        // Scrolling far past the end loads the next page, so 10 becomes 12 with two more posts.
        AppRun.waitUntil("the next page", () -> notices.getAdapter().getItemCount() == 12);
        // Position 11 is the twelfth and last row, the final post of the second page.
        WallScreens.assertShows(WallScreens.row(notices, 11), "Family notice 11.");

        WallScreens.pull(notices);
        // A pull-to-refresh drops the loaded pages and reloads only the first, so 12 falls back to
        // 10.
        AppRun.waitUntil("the first page again", () -> notices.getAdapter().getItemCount() == 10);
    }

    @Test
    public void addTextImageAndVideoPosts() throws Exception {
        WallActivity wall = WallScreens.openWall("9611000002", "sami1234");
        RecyclerView general = WallScreens.list(wall, 0);
        View page = wall.viewPager.getFragmentAt(0).getView();
        ((EditText) page.findViewById(R.id.text_input)).setText("  Dinner at our place on Friday  ");
        WallScreens.tap(page.findViewById(R.id.send_btn));
        AppRun.waitUntil("the text post on top", () -> WallScreens.text(WallScreens.row(general, 0)).contains("Dinner at our place on Friday"));

        File garden = WallScreens.picture("garden.png");
        // The picture's bytes are read before attaching, so the comparison below can show cropping
        // left the file as it was.
        byte[] picked = Files.readAllBytes(garden.toPath());
        WallScreens.attach(wall, page.findViewById(R.id.attach_btn), R.id.image, garden);
        WallScreens.cropAndSend(wall, "Our garden");
        AppRun.waitUntil("the image post on top", () -> WallScreens.text(WallScreens.row(general, 0)).contains("Our garden"));
        // the photo in the member's gallery is left as it was
        assertArrayEquals(picked, Files.readAllBytes(garden.toPath()));

        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        WallScreens.attach(wall, page.findViewById(R.id.attach_btn), R.id.video, clip);
        WallScreens.previewAndSend(wall, "The kids playing");
        AppRun.waitUntil("the video post on top", () -> WallScreens.text(WallScreens.row(general, 0)).contains("The kids playing"));
        // A play view marks the top row as a video post.
        assertNotNull(WallScreens.row(general, 0).findViewById(R.id.play));

        // Refreshing reloads the list from the server, so the order checked below is the server's
        // and not only the local insertions.
        WallScreens.pull(general);
        AppRun.waitUntil("the refreshed list", () -> !general.isRefreshing());
        // Newest first: the video post, then the image post, then the text post.
        WallScreens.assertShows(WallScreens.row(general, 0), "The kids playing");
        WallScreens.assertShows(WallScreens.row(general, 1), "Our garden");
        assertNotNull(WallScreens.row(general, 1).findViewById(R.id.post_image));
        WallScreens.assertShows(WallScreens.row(general, 2), "Dinner at our place on Friday");
        // An exact match on the description shows the spaces typed before and after the text were
        // not kept.
        assertEquals("Dinner at our place on Friday", ((TextView) WallScreens.row(general, 2).findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void deleteOwnPostAfterConfirming() throws Exception {
        WallActivity wall = WallScreens.openWall("9611000002", "sami1234");
        RecyclerView general = WallScreens.list(wall, 0);
        View page = wall.viewPager.getFragmentAt(0).getView();
        ((EditText) page.findViewById(R.id.text_input)).setText("Selling my old bicycle");
        WallScreens.tap(page.findViewById(R.id.send_btn));
        AppRun.waitUntil("the new post", () -> WallScreens.text(WallScreens.row(general, 0)).contains("Selling my old bicycle"));
        // The count is taken after the new post shows, so the delete must take it back down by
        // exactly one.
        int before = general.getAdapter().getItemCount();

        WallScreens.tap(WallScreens.row(general, 0).findViewById(R.id.delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation shows the are_you_sure_to_delete string from the app's resources.
        WallScreens.assertShows(confirm.findViewById(R.id.description), wall.getString(R.string.are_you_sure_to_delete));
        WallScreens.tap(confirm.findViewById(R.id.rigth_btn));
        AppRun.waitUntil("the post to go", () -> general.getAdapter().getItemCount() == before - 1);
        WallScreens.pull(general);
        AppRun.waitUntil("the refreshed list", () -> !general.isRefreshing());
        // After a refresh the post is still not on top, which shows the server deleted it too and
        // not only the local list.
        assertFalse(WallScreens.text(WallScreens.row(general, 0)).contains("Selling my old bicycle"));
    }

    @Test
    public void reportAnotherMembersPost() {
        WallActivity wall = WallScreens.openWall("9611000001", "office1234");
        View lunch = WallScreens.rowWith(WallScreens.list(wall, 0), "lunch in Tripoli");
        WallScreens.tap(lunch.findViewById(R.id.report));
        // The wait needs both a latest dialog and its submit button, since the dialog may be built
        // only after the tap returns.
        AppRun.waitUntil("the report dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.description)).setText("Not about the family");
        WallScreens.tap(report.findViewById(R.id.btnSubmit));
        AppRun.waitUntil("the server's answer", () -> "Thank you, your report was sent.".equals(ShadowToast.getTextOfLatestToast()));
        // A report with a description closes its dialog on success, unlike the empty one in
        // WallRulesTest that stays open.
        assertFalse(report.isShowing());
    }

    @Test
    public void viewMediaFullScreenAndOpenAuthorsProfiles() {
        WallActivity wall = WallScreens.openWall("9611000001", "office1234");
        RecyclerView general = WallScreens.list(wall, 0);
        View lunch = WallScreens.rowWith(general, "lunch in Tripoli");
        // Tapping the post's image opens the full-screen gallery pager.
        WallScreens.tap(lunch.findViewById(R.id.post_image));
        WallGalleryPagerActivity viewer = AppRun.next(WallGalleryPagerActivity.class);
        AppRun.waitUntil("the picture", () -> viewer.findViewById(R.id.ivImage) != null && viewer.findViewById(R.id.ivImage).getVisibility() == View.VISIBLE);
        // The pager's intent carries its media list as a Serializable under DATA, inside a bundle
        // that is also stored under DATA.
        ArrayList<?> shown = (ArrayList<?>) viewer.getIntent().getBundleExtra("DATA").getSerializable("DATA");
        assertEquals(1, shown.size());
        // That list has one item, the post's image, whose link ends with its file name.
        assertTrue(((GalleryObjectInterface) shown.get(0)).getLink().endsWith("/wall-lunch.png"));

        WallScreens.tap(lunch.findViewById(R.id.image));
        // Tapping the author image on another member's post opens UserProfileActivity.
        UserProfileActivity other = AppRun.next(UserProfileActivity.class);
        AppRun.waitUntil("the author's profile", () -> WallScreens.text(other.findViewById(R.id.tvFullName)).equals("Sami Haddad"));

        WallScreens.tap(WallScreens.row(WallScreens.list(wall, 1), 0).findViewById(R.id.image));
        // Tapping the author image on the signed-in member's own post in the second tab opens
        // ProfileActivity instead.
        ProfileActivity own = AppRun.next(ProfileActivity.class);
        AppRun.waitUntil("the own profile", () -> WallScreens.text(own.findViewById(R.id.tvFullName)).equals("Family Office"));
    }
}
