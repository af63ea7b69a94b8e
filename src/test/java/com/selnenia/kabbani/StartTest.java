package com.selnenia.kabbani;

import static org.junit.Assert.assertNotNull;

import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Test
    public void signInWithTheRightPasswordReachesTheMainPage() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        AppRun.waitUntil("the member's name on the card", () -> ((android.widget.TextView) main.findViewById(R.id.tvUserName)).getText().toString().contains("Sami"));
    }

    @Test
    public void nobodySignedInGoesToLogin() {
        AppRun.launch();
        LoginActivity login = AppRun.next(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.btnLogin));
    }
}
