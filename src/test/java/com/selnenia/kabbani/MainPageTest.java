package com.selnenia.kabbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lib.apps2you.push_notification.response.Data;
import com.welletra.happychat.xmpp.XmppService;
import com.selnenia.kabbani.Directory.activities.DirectoryActivity;
import com.selnenia.kabbani.Donations.DonationTypeActivity;
import com.selnenia.kabbani.Events.activities.activities.EventsListActivity;
import com.selnenia.kabbani.Lijan.LijanListActivity;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.Notifications.activities.NotificationsActivity;
import com.selnenia.kabbani.Settings.SettingsActivity;
import com.selnenia.kabbani.gallery.AlbumActivity;
import com.selnenia.kabbani.history.AboutUsActivity;
import com.selnenia.kabbani.jobs.JobsActivity;
import com.selnenia.kabbani.news.simpleNewsImplementation.NewsActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;
import com.selnenia.kabbani.profile.activities.ProfileActivity;
import com.selnenia.kabbani.push_notification_implementation.KabbaniPushNotification;
import com.selnenia.kabbani.redirection.WebActivity;
import com.selnenia.kabbani.survey.SurveyActivity;
import com.selnenia.kabbani.wall.WallActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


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

    /** The screen the app starts next (without opening it: each section's own tests do). */
    static String started(String what) {
        AppRun.waitUntil(what + " to open a screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachMenuItemOpensItsSection() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        Object[][] items = {
                {"Notifications", NotificationsActivity.class}, {"Family wall", WallActivity.class},
                {"News", NewsActivity.class}, {"Events", EventsListActivity.class},
                {"Donations", DonationTypeActivity.class}, {"Gallery", AlbumActivity.class},
                {"Directory", DirectoryActivity.class}, {"Jobs", JobsActivity.class},
                {"Surveys", SurveyActivity.class}, {"My profile", ProfileActivity.class},
                {"Committees", LijanListActivity.class}, {"About us", AboutUsActivity.class},
                {"Our website", WebActivity.class}, {"Settings", SettingsActivity.class}};
        for (Object[] item : items) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            StartTest.tap(main, (String) item[0]);
            assertEquals((String) item[0], ((Class<?>) item[1]).getName(), started((String) item[0]));
        }
    }

    @Test
    public void tappingAPushOpensWhatItNames() {
        AppRun.signIn("9611000002", "sami1234");
        String news = "ae0e0001-0000-4000-8000-000000000001";
        KabbaniPushNotification.getInstance().onCreateNotification(new Intent(), new Data(
                "{\"Type\":\"NEWS\",\"Value\":\"" + news + "\"}", new Data.Notification("News", "The family tree is online", "")));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(MainPageActivity.class, tap).setup();
        AppRun.waitUntil("the news", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(news, opened.getStringExtra(NewsActivity.EXTRA_NEWS_GUID));
    }

    /**
     * The user leaves the app and comes back: the process lifecycle ApplicationContext observes
     * goes to ON_STOP and then ON_START (Robolectric starts no ProcessLifecycleOwner by itself).
     */
    static void leaveAndReturn() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /** The chat service's start the app asked for, if any. */
    static Intent chatStart() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices())
            if (XmppService.class.getName().equals(intent.getComponent().getClassName()))
                return intent;
        return null;
    }

    @Test
    public void returningToTheAppConnectsTheChatOfAMemberOnly() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            AppRun.launch();
            AppRun.next(LoginActivity.class).findViewById(R.id.tvSkip).performClick();
            AppRun.next(MainPageActivity.class);
            leaveAndReturn();
            assertEquals(XmppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            assertNull(chatStart());

            AppRun.signIn("9611000002", "sami1234");
            shadowOf(app).clearStartedServices();
            leaveAndReturn();
            assertEquals("5b1e0c2a000040008000000000000002", chatStart().getStringExtra(XmppService.INTENT_USERNAME));
        } finally {
            // back to "created", so later tests' applications get no ON_START when they observe it
            ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }
}
