/*
 * Opens member search from the wall's toolbar and checks that a query matching no one shows the
 * no-results view. It then checks that a matching name narrows the list to exactly one member and
 * hides that view again. Tapping that member opens their own wall, whose rows carry the member's
 * full name and include their lunch post.
 */
package com.selnenia.kabbani.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.wall.search.SearchWallActivity;
import com.selnenia.kabbani.wall.search.UserWallActivity;
import com.welletra.happiestrecyclerview.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallSearchTest {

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
    public void searchMembersAndReadOnesWall() {
        WallActivity wall = WallScreens.openWall("9611000001", "office1234");
        // The search item has to be visible for this member before clickMenuItem opens
        // SearchWallActivity.
        assertTrue(((Toolbar) wall.findViewById(R.id.toolbar)).getMenu().findItem(R.id.wall_search).isVisible());
        shadowOf(wall).clickMenuItem(R.id.wall_search);
        SearchWallActivity search = AppRun.next(SearchWallActivity.class);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The members it lists at first come back before the search is typed.
        AppRun.waitUntil("the first members", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);

        ((EditText) search.findViewById(R.id.search_et)).setText("nobody by this name");
        // No submit button is tapped; the typed text alone has to start the search for the
        // no-results view to appear.
        AppRun.waitUntil("the empty result", () -> search.findViewById(R.id.tvNoResults).getVisibility() == View.VISIBLE);
        ((EditText) search.findViewById(R.id.search_et)).setText("haddad");
        // The wait asks for exactly one member, so a search that still lists several keeps it from
        // succeeding.
        AppRun.waitUntil("one member", () -> found.getAdapter().getItemCount() == 1);
        // Once results arrive, tvNoResults is hidden again with GONE, not just INVISIBLE.
        assertEquals(View.GONE, search.findViewById(R.id.tvNoResults).getVisibility());
        View sami = WallScreens.row(found, 0);
        WallScreens.assertShows(sami, "Sami");
        // Tapping the member's row opens that member's own wall.
        WallScreens.tap(sami);

        UserWallActivity samisWall = AppRun.next(UserWallActivity.class);
        RecyclerView posts = samisWall.findViewById(R.id.recyclerView);
        AppRun.waitUntil("Sami's posts", () -> posts.getAdapter().getItemCount() > 0);
        // The name view in the first row shows the tapped member's full name, which shows that the
        // wall belongs to that member.
        WallScreens.assertShows(WallScreens.row(posts, 0).findViewById(R.id.name), "Sami Haddad");
        WallScreens.rowWith(posts, "lunch in Tripoli");
    }
}
