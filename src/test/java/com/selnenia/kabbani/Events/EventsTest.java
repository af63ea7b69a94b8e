/*
 * Exercises the events section: the two tabs of EventsListActivity, a swipe refresh of the
 * upcoming tab, joining an upcoming event with electronic or cash payment, and an ended event's
 * album. tab finds each tab's fragment by its pager tag and returns null until the fragment's view
 * exists. Because of that, titles returns an empty list instead of failing while the pager is
 * still building pages. All waits poll through these helpers, and electronic payment is cancelled
 * on the payment page, as in the donation tests.
 */
package com.selnenia.kabbani.Events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.Donations.payment.PaymentWebActivity;
import com.selnenia.kabbani.Events.activities.EventsRecyclerViewAdapter;
import com.selnenia.kabbani.Events.activities.UpComingScreen.UpComingFragment;
import com.selnenia.kabbani.Events.activities.activities.EndedEventsActivity;
import com.selnenia.kabbani.Events.activities.activities.EventsListActivity;
import com.selnenia.kabbani.Events.activities.activities.UpComingEventActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.gallery.GalleryPagerActivity;
import com.selnenia.kabbani.gallery.ImagesActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    static EventsListActivity openEvents() {
        AppRun.tapMenuItem(AppRun.signIn("9611000002", "sami1234"), "Events");
        return AppRun.next(EventsListActivity.class);
    }

    static UpComingFragment tab(EventsListActivity events, int tab) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the
        // fragment at each position, so 0 and 1 select the two tabs.
        Fragment page = events.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_Events + ":" + tab);
        // Returns null when the fragment is missing, is not an UpComingFragment, or has no view
        // yet; both tabs pass this check in the tests below.
        return page instanceof UpComingFragment && page.getView() != null ? (UpComingFragment) page : null;
    }

    static com.welletra.happiestrecyclerview.RecyclerView list(EventsListActivity events, int tab) {
        // Only valid after tab has returned non-null for this tab; otherwise getView is called on
        // null.
        return tab(events, tab).getView().findViewById(R.id.rvEvents);
    }

    /** The titles the list of a tab shows (0 upcoming, 1 ended). */
    static List<String> titles(EventsListActivity events, int tab) {
        List<String> titles = new ArrayList<>();
        // An empty list, not an exception, lets waitUntil keep polling while the page is not
        // ready.
        if (tab(events, tab) == null)
            return titles;
        androidx.recyclerview.widget.RecyclerView rows = list(events, tab).getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Waits for the row of this title in the tab and taps it. */
    static void tapEvent(EventsListActivity events, int tab, String title) {
        // The tab's rows load in the background, so the title is awaited before AppRun.tap looks
        // for it.
        AppRun.waitUntil(title + " in the list", () -> titles(events, tab).contains(title));
        AppRun.tap(events, title);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void upcomingAndEndedTabsListTheServersEvents() {
        EventsListActivity events = openEvents();
        AppRun.waitUntil("the upcoming events", () -> titles(events, 0).size() == 2);
        assertEquals(List.of("Summer gathering", "Family history evening"), titles(events, 0));
        AppRun.waitUntil("the ended events", () -> titles(events, 1).size() == 1);
        assertEquals("Spring picnic", titles(events, 1).get(0));

        tab(events, 0).onSwipe();
        // Right after onSwipe the adapter's data is empty; the wait then watches this same list
        // object grow back to two, so the reload refills it in place.
        List<?> shown = ((EventsRecyclerViewAdapter) list(events, 0).getAdapter()).getData();
        assertEquals(0, shown.size());
        AppRun.waitUntil("the upcoming events again", () -> shown.size() == 2);
        // Once the events are back, the list no longer shows its refresh state.
        assertEquals(false, list(events, 0).isRefreshing());
    }

    @Test
    public void upcomingEventParticipateAndPayShowsTheUnpaidResult() throws Exception {
        EventsListActivity events = openEvents();
        tapEvent(events, 0, "Summer gathering");
        UpComingEventActivity event = AppRun.next(UpComingEventActivity.class);
        AppRun.waitUntil("the event's details", () -> text(event, R.id.tvTitleLocation).equals("Summer gathering - Beirut"));
        assertEquals("Lunch, music and games for all ages.", text(event, R.id.tvDescription));
        assertTrue(event.findViewById(R.id.rbOrganizer).isShown() && event.findViewById(R.id.rbParticipant).isShown());
        event.findViewById(R.id.rbParticipant).performClick();
        event.findViewById(R.id.btnAdd).performClick();
        // Each ticket costs 25 (the other test shows one ticket at Total 25 $), so one tap on Add
        // makes two tickets and Total 50 $.
        assertEquals("Total 50 $", text(event, R.id.tvTotalPrice));
        event.findViewById(R.id.rbElectronic).performClick();
        event.findViewById(R.id.btnConfirm).performClick();
        PaymentWebActivity web = AppRun.next(PaymentWebActivity.class);
        String page = AppRun.tapPageLink((WebView) web.findViewById(R.id.webview), "cancel");
        // The payment page states the same 50 as the event's total, in USD.
        assertTrue(page, page.contains(": 50 USD"));
        AppRun.waitUntil("the payment screen to close", web::isFinishing);
        AppRun.returnResult(event, web);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
        // Here \. matches a literal full stop, and \S+ accepts any transaction number.
        assertTrue(shown, shown.matches("Your transaction number \\S+ for 50 USD has been declined\\."));
    }

    @Test
    public void participationIsRefusedUntilTypeAndPaymentAreChosenAndCashRegisters() {
        EventsListActivity events = openEvents();
        tapEvent(events, 0, "Summer gathering");
        UpComingEventActivity event = AppRun.next(UpComingEventActivity.class);
        AppRun.waitUntil("the event's details", () -> text(event, R.id.tvTitleLocation).equals("Summer gathering - Beirut"));
        // Confirming with neither a participation type nor a payment method chosen is refused.
        event.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Please fill in all required fields", ShadowToast.getTextOfLatestToast());
        event.findViewById(R.id.rbParticipant).performClick();
        event.findViewById(R.id.btnMinus).performClick();
        // Minus from the starting count still leaves one ticket, at 25.
        assertEquals("1", text(event, R.id.tvCount));
        assertEquals("Total 25 $", text(event, R.id.tvTotalPrice));
        // Clears the recorded toasts, so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        event.findViewById(R.id.btnConfirm).performClick();
        // A type chosen without a payment method is still refused.
        assertEquals("Please fill in all required fields", ShadowToast.getTextOfLatestToast());
        event.findViewById(R.id.rbCash).performClick();
        event.findViewById(R.id.btnConfirm).performClick();
        // Cash needs no payment page: the event screen finishes by itself and shows the ticket
        // message.
        AppRun.waitUntil("the registration", event::isFinishing);
        assertEquals("Your participation is registered. Please collect your tickets.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endedEventShowsItsDetailsAndAlbum() {
        EventsListActivity events = openEvents();
        tapEvent(events, 1, "Spring picnic");
        EndedEventsActivity ended = AppRun.next(EndedEventsActivity.class);
        RecyclerView album = ended.findViewById(R.id.rvImages);
        // The album loads in the background; three attached image views mean it is shown.
        AppRun.waitUntil("the event's album", () -> album.getChildCount() == 3);
        assertEquals("Spring picnic - Beirut", text(ended, R.id.tvTitleLocation));
        assertEquals("A day by the sea.", text(ended, R.id.tvDescription));
        // Tapping the second image (index 1) opens the pager at that same position.
        album.getChildAt(1).performClick();
        GalleryPagerActivity pager = AppRun.next(GalleryPagerActivity.class);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
        ended.findViewById(R.id.btnShowAll).performClick();
        ImagesActivity images = AppRun.next(ImagesActivity.class);
        assertEquals("Spring picnic", text(images, R.id.album_name));
    }
}
