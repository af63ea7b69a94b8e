/*
 * Drives the notification inbox and a push notification through the app under Robolectric. One
 * test signs in, opens the inbox from the main page's bell menu item, waits for the list to load,
 * then opens and deletes a row; the other feeds a message straight into PushNotificationController
 * and taps the notification it posts. The helpers openInbox, list and row find rows by their title
 * text among laid-out children, so each lookup sits inside a wait. AppRun.prepare runs once per
 * class and AppRun.newProcess runs before every test.
 */
package com.selnenia.kabbani.Notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.apps2you.push_notification.PushNotificationController;
import com.lib.apps2you.push_notification.response.Data;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.Notifications.activities.NotificationsActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.news.simpleNewsImplementation.NewsActivity;
import com.selnenia.kabbani.profile.activities.ProfileActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The inbox (from the action bar's bell) and a push notification tapped from the system tray. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
        AppRun.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Clicks the bell menu item, takes the inbox activity it starts and waits until the progress
     * bar is GONE, which marks the end of loading; callers then look for rows.
     */
    private static NotificationsActivity openInbox(MainPageActivity main) {
        shadowOf(main).clickMenuItem(R.id.notification);
        NotificationsActivity inbox = AppRun.next(NotificationsActivity.class);
        AppRun.waitUntil("the list", () -> inbox.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return inbox;
    }

    private static ViewGroup list(NotificationsActivity inbox) {
        // The list widget's getRecyclerView() gives the ViewGroup that holds the actual row
        // children, so child counts and lookups go through it.
        return ((com.welletra.happiestrecyclerview.RecyclerView) inbox.findViewById(R.id.rvNotifications)).getRecyclerView();
    }

    /** The list row that shows this title. */
    private static View row(NotificationsActivity inbox, String title) {
        // Scans only the children that are laid out, comparing each row's tvTitle text exactly.
        ViewGroup list = list(inbox);
        for (int i = 0; i < list.getChildCount(); i++)
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString()))
                return list.getChildAt(i);
        // Null means no laid-out row has that title, which the tests use both to wait for a row to
        // appear and to wait for it to go.
        return null;
    }

    @Test
    public void theInboxListsOpensAndDeletes() throws Exception {
        MainPageActivity main = AppRun.signIn(AppRun.newMember("Rana", "Khoury"), "member1234");
        NotificationsActivity inbox = openInbox(main);
        // The list loads asynchronously, so the test waits for the welcome row before clicking it.
        AppRun.waitUntil("the welcome", () -> row(inbox, "Welcome") != null);
        row(inbox, "Welcome").performClick();
        // Tapping the welcome row opens the profile screen.
        AppRun.next(ProfileActivity.class);

        // The delete view belongs to the row in the inbox that is still alive beneath the profile
        // screen.
        row(inbox, "Welcome").findViewById(R.id.tvDelete).performClick();
        AppRun.waitUntil("the row to go", () -> row(inbox, "Welcome") == null);
        // A freshly opened inbox shows whether the delete lasted beyond the old list: the
        // empty-state text is visible and no rows are laid out.
        NotificationsActivity again = openInbox(main);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvNoResults).getVisibility());
        assertEquals(0, list(again).getChildCount());
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensItsScreen() throws Exception {
        AppRun.signIn("9611000002", "sami1234");
        String news = "ae0e0001-0000-4000-8000-000000000001";
        // Builds the data a push would carry, a JSON body with Type NEWS and the news id as Value,
        // plus the notification's title and text, and hands it to onMessageReceived directly.
        PushNotificationController.getInstance().onMessageReceived(new Data("{\"Type\":\"NEWS\",\"Value\":\"" + news + "\"}",
                new Data.Notification("Family news", "The family tree is online", null)));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification the shadow manager recorded, so this relies on no other
        // notification being posted earlier in this test.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Family news", shadowOf(shown).getContentTitle().toString());
        assertEquals("The family tree is online", shadowOf(shown).getContentText().toString());
        // Sending the content intent acts like a tap: the main page opens first, then the news
        // screen, which must carry the same id as the payload.
        shown.contentIntent.send();
        AppRun.next(MainPageActivity.class);
        assertEquals(news, AppRun.next(NewsActivity.class).getIntent().getStringExtra(NewsActivity.EXTRA_NEWS_GUID));
    }
}
