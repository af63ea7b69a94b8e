/*
 * Checks the main page's navigation and when the chat service starts on return to the app. started
 * polls the application's queue of started activities until an intent for one of the given screens
 * appears, so each screen is checked without being built. A test on a phone-sized screen scrolls
 * the page to reach Chat at the end of the body list. The last test leaves and returns on the
 * login screen, as a guest and as a signed-in member, and expects a chat service start only for
 * the member.
 */
package com.selnenia.kabbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welletra.happychat.xmpp.XmppService;
import com.selnenia.kabbani.Directory.activities.DirectoryActivity;
import com.selnenia.kabbani.Donations.DonationTypeActivity;
import com.selnenia.kabbani.Events.activities.activities.EventsListActivity;
import com.selnenia.kabbani.Lijan.LijanListActivity;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.Notifications.activities.NotificationsActivity;
import com.selnenia.kabbani.Settings.SettingsActivity;
import com.selnenia.kabbani.chat.activities.UsersActivity;
import com.selnenia.kabbani.gallery.AlbumActivity;
import com.selnenia.kabbani.history.AboutUsActivity;
import com.selnenia.kabbani.jobs.JobsActivity;
import com.selnenia.kabbani.news.simpleNewsImplementation.NewsActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;
import com.selnenia.kabbani.profile.activities.MembershipActivity;
import com.selnenia.kabbani.profile.activities.PaymentHistoryActivity;
import com.selnenia.kabbani.profile.activities.ProfileActivity;
import com.selnenia.kabbani.redirection.WebActivity;
import com.selnenia.kabbani.survey.SurveyActivity;
import com.selnenia.kabbani.wall.WallActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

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
     * Waits until the app starts this screen, or one of these (without opening it: each section's
     * own tests do).
     */
    static Intent started(Class<?>... screens) {
        // The one-element array lets the polling lambda store the matching intent.
        Intent[] found = new Intent[1];
        AppRun.waitUntil(screens[0].getSimpleName() + " to be started", () -> {
            Intent intent;
            // Takes intents off the queue until one matches; non-matching intents are dropped,
            // while intents queued after the match stay for the next call.
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                for (Class<?> screen : screens)
                    if (screen.getName().equals(intent.getComponent().getClassName()))
                        found[0] = intent;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void eachMenuItemOpensItsSection() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        // Label and screen pairs, tapped in this order; started takes each intent off the queue
        // before the next tap.
        Object[][] items = {
                {"Notifications", NotificationsActivity.class}, {"Family wall", WallActivity.class},
                {"News", NewsActivity.class}, {"Events", EventsListActivity.class},
                {"Donations", DonationTypeActivity.class}, {"Gallery", AlbumActivity.class},
                {"Directory", DirectoryActivity.class}, {"Jobs", JobsActivity.class},
                {"Surveys", SurveyActivity.class}, {"My profile", ProfileActivity.class},
                {"Committees", LijanListActivity.class}, {"About us", AboutUsActivity.class},
                {"Our website", WebActivity.class}, {"Settings", SettingsActivity.class},
                {"Language", LanguageActivity.class}};
        for (Object[] item : items) {
            AppRun.tapMenuItem(main, (String) item[0]);
            started((Class<?>) item[1]);
        }
        ((View) main.findViewById(R.id.ivUser).getParent()).performClick();
        started(ProfileActivity.class);
        // The notification icon appears only after the page has loaded, so it is awaited before
        // its parent is clicked.
        AppRun.waitUntil("the notifications icon", () -> main.findViewById(R.id.notification_image) != null);
        ((View) main.findViewById(R.id.notification_image).getParent()).performClick();
        started(NotificationsActivity.class);
        // the first year's payment, or the history once a year is paid
        AppRun.tapMenuItem(main, main.getString(R.string.membership));
        started(MembershipActivity.class, PaymentHistoryActivity.class);
    }

    /** On a phone's screen the page scrolls down to the body's last item, Chat, which opens the chat home. */
    @Test
    @Config(qualifiers = "w411dp-h846dp-xxhdpi")
    public void onAPhoneScreenThePageScrollsToChat() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        ScrollView page = main.findViewById(R.id.scrollView);
        RecyclerView body = main.findViewById(R.id.rvBody);
        View[] chat = new View[1];
        AppRun.waitUntil("Chat at the page's end", () -> {
            // Scrolls to the bottom of the page's content on every poll, since the body can still
            // grow while it loads.
            page.scrollTo(0, page.getChildAt(0).getHeight());
            for (int i = 0; i < body.getChildCount(); i++) {
                TextView name = body.getChildAt(i).findViewById(R.id.tvName);
                // getGlobalVisibleRect is true only if part of the view is on screen, so Chat must
                // be scrolled into view, not just present in the list.
                if (name != null && "Chat".contentEquals(name.getText()) && name.getGlobalVisibleRect(new Rect()))
                    chat[0] = body.getChildAt(i);
            }
            return chat[0] != null;
        });
        chat[0].performClick();
        AppRun.next(UsersActivity.class);
    }

    /** The user leaves the app and comes back to the activity. */
    static void leaveAndReturn(Activity activity) {
        AppRun.leaveApp();
        AppRun.returnTo(activity);
    }

    /** The chat service's start the app asked for, if any. */
    static Intent chatStart() {
        // Returns the first recorded start of XmppService, or null when the app started none.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices())
            if (XmppService.class.getName().equals(intent.getComponent().getClassName()))
                return intent;
        return null;
    }

    @Test
    public void returningToTheAppConnectsTheChatOfAMemberOnly() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.launch();
        LoginActivity login = AppRun.next(LoginActivity.class);
        leaveAndReturn(login);
        // On the login screen, leaving and returning stops the chat service and starts nothing.
        assertEquals(XmppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(chatStart());

        // Skip enters the app as a guest; a return then still starts no chat.
        login.findViewById(R.id.tvSkip).performClick();
        leaveAndReturn(AppRun.next(MainPageActivity.class));
        assertNull(chatStart());

        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        // Clears the recorded service starts, so chatStart sees only what the following return
        // starts.
        shadowOf(app).clearStartedServices();
        leaveAndReturn(main);
        // The start intent carries the member's chat username in the INTENT_USERNAME extra.
        assertEquals("5b1e0c2a000040008000000000000002", chatStart().getStringExtra(XmppService.INTENT_USERNAME));
    }
}
