/*
 * Takes a newly created member through the committees list: three committees, and a search that
 * matches regardless of case and shows a no-results label when nothing matches. It then opens a
 * description screen and sends a join request. Opening the same committee again must hide the join
 * button. The test waits until the shared OkHttp client has no running calls and drains the main
 * looper before checking, because that hiding depends on a server answer that can arrive after the
 * screen is shown.
 */
package com.selnenia.kabbani.Lijan;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvarel.selnenia.api_handler.HTTPController;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommitteesTest {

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
     * Reads the tvTitle of each attached row; an empty result can also mean the rows are not
     * loaded, so callers poll it.
     */
    static List<String> rows(LijanListActivity list) {
        androidx.recyclerview.widget.RecyclerView rows = ((com.welletra.happiestrecyclerview.RecyclerView) list.findViewById(R.id.rvLijan)).getRecyclerView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        return titles;
    }

    @Test
    public void listFilterDescriptionAndAskToJoin() throws Exception {
        AppRun.tapMenuItem(AppRun.signIn(AppRun.newMember("Rami", "Nader"), "member1234"), "Committees");
        LijanListActivity list = AppRun.next(LijanListActivity.class);
        AppRun.waitUntil("the committees", () -> rows(list).size() == 3);
        ((EditText) list.findViewById(R.id.etSearch)).setText("chess");
        AppRun.waitUntil("no match", () -> rows(list).isEmpty());
        // When the filter leaves no rows, the tvNoResults label is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNoResults).getVisibility());
        ((EditText) list.findViewById(R.id.etSearch)).setText("FIN");
        // "FIN" in capitals still matches the finance committee, and nothing else.
        AppRun.waitUntil("the filtered list", () -> rows(list).equals(java.util.Collections.singletonList("Finance committee")));

        AppRun.tap(list, "Finance committee");
        LijanDescriptionActivity finance = AppRun.next(LijanDescriptionActivity.class);
        assertEquals("Finance committee", ((TextView) finance.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Keeps the association's accounts and reports every year.", ((TextView) finance.findViewById(R.id.tvDescription)).getText().toString());
        View join = finance.findViewById(R.id.btnJoin);
        // The join button shows only after a background check, so it is awaited before the tap.
        AppRun.waitUntil("the join button", () -> join.getVisibility() == View.VISIBLE);
        join.performClick();
        // The screen finishes once the request is sent; the toast then carries the request_success
        // string.
        AppRun.waitUntil("the request sent", finance::isFinishing);
        assertEquals(finance.getString(R.string.request_success), ShadowToast.getTextOfLatestToast());

        // The list activity is still open, so this tap starts a second description screen for the
        // same committee.
        AppRun.tap(list, "Finance committee");
        LijanDescriptionActivity again = AppRun.next(LijanDescriptionActivity.class);
        // Reads HTTPController's private client field by reflection to reach its dispatcher.
        okhttp3.OkHttpClient http = ReflectionHelpers.getField(HTTPController.getInstance(), "client");
        // No running calls means the answer that decides the button has arrived; idling the main
        // looper then runs the callbacks that apply it.
        AppRun.waitUntil("the server's answer", () -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no join button", View.GONE, again.findViewById(R.id.btnJoin).getVisibility());
    }
}
