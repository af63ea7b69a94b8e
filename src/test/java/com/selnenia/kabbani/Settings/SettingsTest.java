/*
 * Covers three side-menu destinations of the main page: push-notification settings, the language
 * choice and the about-us screen. openPushSettings goes through the settings screen to the push
 * screen and waits until the News switch is shown, and switchFor then looks a switch up by its
 * label among the container's rows. The push test turns one kind off, reopens the screen to see it
 * kept, then turns all notifications off and checks another kind is disabled. The language test
 * confirms Arabic in a dialog, hands the language screen's result back to the main page and checks
 * the restarted app runs in Arabic, right to left.
 */
package com.selnenia.kabbani.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.LanguageActivity;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.SplashActivity;
import com.selnenia.kabbani.history.AboutUsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** Push-notification settings, language and about us, from the main page's side menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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

    private static PushNotificationSettingsActivity openPushSettings(MainPageActivity main) {
        AppRun.tapMenuItem(main, main.getString(R.string.settings));
        AppRun.tap(AppRun.next(SettingsActivity.class), main.getString(R.string.notifications));
        PushNotificationSettingsActivity push = AppRun.next(PushNotificationSettingsActivity.class);
        // The switches are filled in after the screen opens, so waiting for a known label makes
        // sure the rows exist before tests read them.
        AppRun.waitUntil("the settings", () -> switchFor(push, "News") != null);
        return push;
    }

    private static SwitchCompat switchFor(PushNotificationSettingsActivity push, String name) {
        ViewGroup rows = push.findViewById(R.id.container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row in the container is expected to hold a switch_setting view; a row without
            // one would throw here.
            SwitchCompat row = rows.getChildAt(i).findViewById(R.id.switch_setting);
            // Matches the switch's own text exactly, so labels are compared in the current
            // language.
            if (name.equals(row.getText().toString()))
                return row;
        }
        // Null while no row has that label, for example while the list is being built, which the
        // waits below rely on.
        return null;
    }

    @Test
    public void aPushSettingTurnedOffStaysOffWhenTheScreenReopens() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        PushNotificationSettingsActivity push = openPushSettings(main);
        // Both the master switch and the News switch start on for this member.
        assertTrue(switchFor(push, "All notifications").isChecked());
        assertTrue(switchFor(push, "News").isChecked());
        switchFor(push, "News").performClick();
        // After the click the list may be rebuilt, so the wait rechecks that the row exists before
        // reading its state.
        AppRun.waitUntil("the saved setting", () -> switchFor(push, "News") != null && !switchFor(push, "News").isChecked());
        // Finishing the first screen means the reopened one must read the kept state rather than
        // reuse the old switches.
        push.finish();

        PushNotificationSettingsActivity again = openPushSettings(main);
        // News stays off while Events, left untouched, stays on, so only the changed kind was
        // kept.
        assertFalse(switchFor(again, "News").isChecked());
        assertTrue(switchFor(again, "Events").isChecked());

        // With all notifications off, each kind is greyed out.
        switchFor(again, "All notifications").performClick();
        // Same pattern as above: wait for the rebuilt list with the master switch off before
        // checking that Events is disabled.
        AppRun.waitUntil("the rebuilt list", () -> switchFor(again, "All notifications") != null && !switchFor(again, "All notifications").isChecked());
        assertFalse(switchFor(again, "Events").isEnabled());
    }

    @Test
    public void arabicChosenOnTheLanguageScreenRestartsTheAppInArabic() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        AppRun.tapMenuItem(main, main.getString(R.string.language));
        LanguageActivity language = AppRun.next(LanguageActivity.class);
        // Choosing Arabic opens a confirm dialog, whose positive button applies the choice.
        language.findViewById(R.id.btnArabic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil("the choice", language::isFinishing);
        // The language screen's result is delivered to the main page, after which the splash
        // screen and a new main page follow.
        AppRun.returnResult(main, language);
        AppRun.next(SplashActivity.class);
        MainPageActivity arabic = AppRun.next(MainPageActivity.class);

        // Three checks on the new main page: the resources' first locale, the layout direction and
        // the JVM default locale are all Arabic.
        assertEquals("ar", arabic.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getResources().getConfiguration().getLayoutDirection());
        assertEquals("ar", Locale.getDefault().getLanguage());
        // laid out right to left: the member's picture stands right of the name
        assertTrue(arabic.findViewById(R.id.ivUser).getLeft() > ((View) arabic.findViewById(R.id.tvUserName).getParent()).getLeft());
        // The settings item is found by its Arabic label, showing the menu texts now come from
        // Arabic resources.
        AppRun.tapMenuItem(arabic, "الإعدادات");
        AppRun.next(SettingsActivity.class);
    }

    @Test
    public void aboutUsShowsTheAssociationsText() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        AppRun.tapMenuItem(main, main.getString(R.string.about_us));
        AboutUsActivity about = AppRun.next(AboutUsActivity.class);
        // The about text loads after the screen opens; once the title matches, the description is
        // read.
        AppRun.waitUntil("the text", () -> ((TextView) about.findViewById(R.id.tvTitle)).getText().toString().equals("About the family"));
        assertEquals("Who we are\n\nThe family association was founded to keep relatives in touch, help those in need and keep the family's history.",
                ((TextView) about.findViewById(R.id.tvDescription)).getText().toString());
    }
}
