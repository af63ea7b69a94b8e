/*
 * Checks the rules behind the wall's screens. Text of only spaces is not posted, a delete can be
 * cancelled, and only the first tab shows the send bar. Another member's post offers report
 * without delete, the second tab's first post offers neither, and a report with an empty
 * description is not sent. Each test signs in through WallScreens.openWall after the same
 * per-class and per-test AppRun setup as the other wall tests.
 */
package com.selnenia.kabbani.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.welletra.happiestrecyclerview.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the wall's jobs rest on: what is refused, kept or offered. */
@RunWith(RobolectricTestRunner.class)
public class WallRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    /**
     * Types the text and taps send without waiting; each caller waits for the row it expects.
     */
    static void post(View page, String text) {
        ((EditText) page.findViewById(R.id.text_input)).setText(text);
        WallScreens.tap(page.findViewById(R.id.send_btn));
    }

    @Test
    public void blankTextIsNotSentADeleteCanBeCancelledAndOnlyTheGeneralTabTakesPosts() throws Exception {
        WallActivity wall = WallScreens.openWall("9611000002", "sami1234");
        RecyclerView general = WallScreens.list(wall, 0);
        View page = wall.viewPager.getFragmentAt(0).getView();
        post(page, "Who has the photos from Sunday?");
        AppRun.waitUntil("the post on top", () -> WallScreens.text(WallScreens.row(general, 0)).contains("Who has the photos from Sunday?"));
        // Nothing waits after the blank post; the check on row 1 below shows whether it was added.
        post(page, "   ");
        post(page, "Found them, thanks.");
        AppRun.waitUntil("the next post on top", () -> WallScreens.text(WallScreens.row(general, 0)).contains("Found them, thanks."));
        // Had the spaces-only post gone through, row 1 would hold it instead of the first post.
        WallScreens.assertShows(WallScreens.row(general, 1), "Who has the photos from Sunday?");

        View lunch = WallScreens.rowWith(general, "lunch in Tripoli");
        WallScreens.tap(lunch.findViewById(R.id.delete));
        // left_btn closes the confirmation without deleting.
        WallScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.left_btn));
        WallScreens.pull(general);
        AppRun.waitUntil("the refreshed list", () -> !general.isRefreshing());
        // The lunch post is still found after a refresh from the server, so the cancel sent no
        // delete.
        WallScreens.rowWith(general, "lunch in Tripoli");

        assertEquals(View.VISIBLE, page.findViewById(R.id.chat_send_layout).getVisibility());
        // Selecting the second tab through list creates its fragment's view before that view is
        // read below.
        WallScreens.list(wall, 1);
        assertEquals(View.GONE, wall.viewPager.getFragmentAt(1).getView().findViewById(R.id.chat_send_layout).getVisibility());
    }

    @Test
    public void othersPostsOfferReportOnlyAndAReportNeedsADescription() {
        WallActivity wall = WallScreens.openWall("9611000001", "office1234");
        View samis = WallScreens.rowWith(WallScreens.list(wall, 0), "lunch in Tripoli");
        // findViewById returns null here, so another member's post has no delete view at all, not
        // just a hidden one.
        assertNull(samis.findViewById(R.id.delete));
        assertEquals(View.VISIBLE, samis.findViewById(R.id.report).getVisibility());
        View official = WallScreens.row(WallScreens.list(wall, 1), 0);
        assertNull(official.findViewById(R.id.delete));
        // INVISIBLE, unlike GONE, still keeps the report view's space in the row.
        assertEquals(View.INVISIBLE, official.findViewById(R.id.report).getVisibility());

        WallScreens.tap(samis.findViewById(R.id.report));
        AppRun.waitUntil("the report dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog report = ShadowDialog.getLatestDialog();
        WallScreens.tap(report.findViewById(R.id.btnSubmit));
        // Started services are run first, so the dialog staying open and the missing toast cannot
        // be put down to a request that is still pending.
        AppRun.runStartedServices();
        assertTrue(report.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        WallScreens.tap(report.findViewById(R.id.btnCancel));
        // Cancel closes the dialog without sending anything.
        assertFalse(report.isShowing());
    }
}
