/*
 * Exercises changing a password while signed in and resetting a forgotten one with an SMS code,
 * each in a success case and a refused case. Shared helpers fill form fields by id: changePassword
 * works on the change screen the caller has just opened, enters the old password and the new one
 * twice and confirms, while forgot walks from the login screen through the forgot-password screen
 * and its code dialog to the reset screen. Success shows as the screen finishing and the new
 * password signing in; refusal shows as a toast with the generic error text and no move to another
 * screen.
 */
package com.selnenia.kabbani.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.ProfileTest;
import com.selnenia.kabbani.profile.activities.ForgetPasswordActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;
import com.selnenia.kabbani.profile.activities.ResetPasswordActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password (signed in) and forgot password / reset by code (from the login screen). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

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
     * Sets the text directly on the EditText; an id that is missing or not an EditText fails with
     * a null or cast error.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The caller must already have opened the change-password screen; the new-password and confirm
     * fields get the same value, so only the old password can cause a refusal.
     */
    private static ChangePasswordActivity changePassword(String old, String next) {
        ChangePasswordActivity change = AppRun.next(ChangePasswordActivity.class);
        type(change, R.id.etOldPassword, old);
        type(change, R.id.etNewPassword, next);
        type(change, R.id.etConfirm, next);
        change.findViewById(R.id.btnConfirm).performClick();
        return change;
    }

    @Test
    public void changePasswordFromSettingsThenSignInWithTheNewOne() throws Exception {
        String mobile = AppRun.newMember("Rana", "Khoury");
        MainPageActivity main = AppRun.signIn(mobile, "member1234");
        AppRun.tapMenuItem(main, main.getString(R.string.settings));
        // Settings opens from the side menu, then the change-password entry is tapped by its
        // label.
        AppRun.tap(AppRun.next(SettingsActivity.class), main.getString(R.string.change_password));
        ChangePasswordActivity change = changePassword("member1234", "rana5678");
        // Finishing the screen signals success, and the toast is checked only after that.
        AppRun.waitUntil("the change", change::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        // Signing out and back in with the new password proves it is the one that now works.
        AppRun.tapMenuItem(main, main.getString(R.string.sign_out));
        AppRun.next(LoginActivity.class);
        AppRun.signIn(mobile, "rana5678");
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        // Here the change screen is reached through the profile edit form's change-password row
        // instead of settings, so both entry points are covered.
        LinearLayout form = ProfileTest.openEditForm(ProfileTest.openProfile(main, "Sami Haddad"));
        form.getRootView().findViewById(R.id.rvChangePassword).performClick();
        ChangePasswordActivity change = changePassword("not-my-password", "sami5678");
        // The refusal arrives asynchronously, so the test waits for the generic error toast, then
        // checks the screen did not finish.
        AppRun.waitUntil("the refusal", () -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    /** From the login screen: forgot password, the number, then the reset screen the dialog opens. */
    private static ResetPasswordActivity forgot(LoginActivity login, String mobile) {
        login.findViewById(R.id.tvForgetPassword).performClick();
        ForgetPasswordActivity forget = AppRun.next(ForgetPasswordActivity.class);
        type(forget, R.id.etEmail, mobile);
        forget.findViewById(R.id.btnConfirm).performClick();
        // The confirm leads to the dialog asynchronously; the wait needs both a latest dialog and
        // the continue button inside it, since a different dialog could be the latest.
        AppRun.waitUntil("the code dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        return AppRun.next(ResetPasswordActivity.class);
    }

    @Test
    public void forgotPasswordThenResetByTheSmsCode() throws Exception {
        String mobile = AppRun.newMember("Rana", "Khoury");
        AppRun.launch();
        ResetPasswordActivity reset = forgot(AppRun.next(LoginActivity.class), mobile);
        // AppRun.smsCode gives the code for this number, so the reset uses the right code.
        type(reset, R.id.etActivationCode, AppRun.smsCode(mobile));
        type(reset, R.id.etNewPassword, "rana4321");
        type(reset, R.id.etConfirm, "rana4321");
        reset.findViewById(R.id.btnConfirm).performClick();
        // A successful reset returns to the login screen, where the new password signs in.
        AppRun.next(LoginActivity.class);
        AppRun.signIn(mobile, "rana4321");
    }

    @Test
    public void aWrongResetCodeIsRefused() throws Exception {
        AppRun.launch();
        ResetPasswordActivity reset = forgot(AppRun.next(LoginActivity.class), "9611000002");
        String code = AppRun.smsCode("9611000002");
        // Picks a code that differs from the right one: 0000, unless the right code is 0000, in
        // which case 1111; a right code of 4821 gives 0000, one of 0000 gives 1111.
        type(reset, R.id.etActivationCode, code.equals("0000") ? "1111" : "0000");
        type(reset, R.id.etNewPassword, "sami5678");
        type(reset, R.id.etConfirm, "sami5678");
        reset.findViewById(R.id.btnConfirm).performClick();
        AppRun.waitUntil("the refusal", () -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is waiting in the started queue, so the refusal did not move on to another
        // screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }
}
