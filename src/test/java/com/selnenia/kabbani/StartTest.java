/*
 * Tests the app's start: sign-in, guest access, the screen reached on launch for each token state,
 * and sign-out. Each test begins with AppRun.newProcess, then either signs in through AppRun or
 * launches the app and follows the activities it starts. Token expiry is faked by writing an
 * expiry of 1 into the default SharedPreferences under the expiry keys, and tests then check which
 * screen the next launch reaches and what DataPersistence and SessionManagement report.
 */
package com.selnenia.kabbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.Utils.SessionManagement;
import com.selnenia.kabbani.profile.activities.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
     * Reads a TextView on the main page as a String; used inside waits, so it is read afresh on
     * each check.
     */
    static String text(MainPageActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Lets the stored expiry of a token lie in the past, as if its time had run out. */
    static void expire(String preference) {
        // A stored expiry of 1 is earlier than any current timestamp, in seconds or milliseconds
        // alike; commit writes synchronously, so the next launch reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong(preference, 1).commit();
    }

    @Test
    public void signInWithTheRightPasswordReachesTheMainPage() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        // The card fills in after loading, so the test waits on the name before reading the other
        // fields.
        AppRun.waitUntil("the member's card", () -> text(main, R.id.tvUserName).equals("Sami Haddad"));
        assertEquals("Mina Road, Tripoli", text(main, R.id.tvUserAddress));
        assertEquals("Engineer", text(main, R.id.tvUserJob));
        // The date of birth is only checked to be non-empty.
        assertFalse(text(main, R.id.tvUserDob).isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheError() {
        AppRun.launch();
        LoginActivity login = AppRun.next(LoginActivity.class);
        ((TextView) login.findViewById(R.id.etUserName)).setText("9611000002");
        ((TextView) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // The error arrives as a toast after the failed attempt; showedToast looks at every toast
        // shown, not only the latest.
        AppRun.waitUntil("the error", () -> ShadowToast.showedToast("Error logging in"));
        assertFalse(login.isFinishing());
        // The login screen stays open and nothing is stored as logged in.
        assertFalse(DataPersistence.getInstance().isLoggedIn());
    }

    @Test
    public void nobodySignedInGoesToLogin() {
        AppRun.launch();
        LoginActivity login = AppRun.next(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.btnLogin));
    }

    @Test
    public void continueAsGuestReachesTheMainPage() {
        AppRun.launch();
        LoginActivity login = AppRun.next(LoginActivity.class);
        login.findViewById(R.id.tvSkip).performClick();
        MainPageActivity main = AppRun.next(MainPageActivity.class);
        RecyclerView body = main.findViewById(R.id.rvBody);
        // The body list fills in asynchronously; having children shows it has loaded.
        AppRun.waitUntil("the server menu", () -> body.getChildCount() > 0);
        assertTrue(DataPersistence.getInstance().isAnonymous());
        // A guest's card shows an empty name.
        assertEquals("", text(main, R.id.tvUserName));
    }

    @Test
    public void aGuestIsAskedToSignInForMemberOnlyItems() {
        AppRun.launch();
        AppRun.next(LoginActivity.class).findViewById(R.id.tvSkip).performClick();
        MainPageActivity main = AppRun.next(MainPageActivity.class);
        // For a guest, My profile shows a sign-in prompt dialog instead of opening the profile.
        AppRun.tapMenuItem(main, main.getString(R.string.myprofile));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_prompt), shadowOf(prompt).getMessage());
        // Accepting the prompt goes to login, still without a stored login.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.next(LoginActivity.class);
        assertFalse(DataPersistence.getInstance().isLoggedIn());
    }

    @Test
    public void validTokensGoStraightToTheMainPage() {
        AppRun.signIn("9611000002", "sami1234");
        // After a sign-in the stored tokens are valid, so a new launch skips the login screen.
        AppRun.launch();
        AppRun.next(MainPageActivity.class);
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAtTheSplash() {
        AppRun.signIn("9611000002", "sami1234");
        // Keeps the access token from before it is marked expired, so a refresh shows as a
        // different value.
        String before = DataPersistence.getInstance().getLogin().getAccessToken();
        expire("pref_access_token_expiry");
        AppRun.launch();
        AppRun.next(MainPageActivity.class);
        assertNotEquals(before, DataPersistence.getInstance().getLogin().getAccessToken());
        // After the refresh the access token no longer counts as expired.
        assertFalse(new SessionManagement().isAccessTokenExpired());
    }

    @Test
    public void bothTokensExpiredGoToLogin() {
        AppRun.signIn("9611000002", "sami1234");
        expire("pref_access_token_expiry");
        // With both expiries in the past, the launch ends at the login screen instead of
        // refreshing.
        expire("pref_refresh_token_expiry");
        AppRun.launch();
        AppRun.next(LoginActivity.class);
    }

    @Test
    public void signOutFromTheSideMenuGoesBackToLogin() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        AppRun.tapMenuItem(main, main.getString(R.string.sign_out));
        AppRun.next(LoginActivity.class);
        // Sign-out clears the stored login and leaves the refresh token counted as expired.
        assertNull(DataPersistence.getInstance().getLogin());
        assertTrue(new SessionManagement().isRefreshTokenExpired());
    }
}
