/*
 * Tests registration from the login screen: filling the template-built form, adding ID photos from
 * the camera, verifying by SMS code, resending a code, sending an unverified member to
 * verification, and the form's own refusals. The helpers are also used by ProfileTest to create a
 * verified member. smsCount reads the SMS outbox file to see how many codes a number has received.
 */
package com.selnenia.kabbani.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.profile.CustomView.CustomView;
import com.selnenia.kabbani.profile.activities.LoginActivity;
import com.selnenia.kabbani.profile.activities.RegisterActivity;
import com.selnenia.kabbani.profile.activities.VerifyRegisterActivity;
import com.selnenia.kabbani.wall.CropImageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    /** A mobile number no earlier run has registered. */
    static String newMobile() {
        // For a non-negative nanoTime the remainder plus 10000000 always has eight digits, so a
        // tail of 1234567 gives "961711234567".
        return "9617" + (System.nanoTime() % 10000000L + 10000000L);
    }

    /** How many codes the SMS stand-in has sent to this number. */
    static long smsCount(String mobile) throws Exception {
        // The outbox directory comes from the stubs.dir property, defaulting to target/stubs, and
        // a missing file makes the read throw.
        File outbox = new File(System.getProperty("stubs.dir", "target/stubs"), "sms-outbox.txt");
        // The space after the number keeps a longer number with the same prefix from being
        // counted.
        return Files.readAllLines(outbox.toPath()).stream().filter(line -> line.startsWith(mobile + " ")).count();
    }

    /** From the app's start: the login screen's "register here", then the form the template builds. */
    static RegisterActivity openRegister() {
        AppRun.launch();
        AppRun.next(LoginActivity.class).findViewById(R.id.tvSignUp).performClick();
        RegisterActivity register = AppRun.next(RegisterActivity.class);
        LinearLayout form = register.findViewById(R.id.container);
        // The fields come from a template loaded after the screen opens, so the form is used only
        // once it has children.
        AppRun.waitUntil("the form from the template", () -> form.getChildCount() > 0);
        return register;
    }

    /** Picks the role and fills every field of the form (the two password fields carry no tag). */
    static void fill(RegisterActivity register, String role, String mobile, String password, String confirm) {
        RadioGroup roles = register.findViewById(R.id.radioGroup);
        // Clicks the radio button whose text equals the role, and none at all if no text matches.
        for (int i = 0; i < roles.getChildCount(); i++)
            if (((RadioButton) roles.getChildAt(i)).getText().toString().equals(role))
                roles.getChildAt(i).performClick();
        LinearLayout form = register.findViewById(R.id.container);
        String[] passwords = {password, confirm};
        // The first untagged field gets the password and the second gets the confirmation; a third
        // untagged field would overrun the two-entry array.
        int password_ = 0;
        for (int i = 0; i < form.getChildCount(); i++) {
            View field = form.getChildAt(i);
            String tag = ((CustomView) field).getCustomTag();
            EditText text = field.findViewById(R.id.etField);
            if (tag == null) {
                text.setText(passwords[password_++]);
            } else if (tag.equals("BIRTHDATE")) {
                field.findViewById(R.id.rvContainer).performClick();
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePicker months count from zero, so 4 is May and the chosen date shows as
                // 12/05/1990.
                picker.updateDate(1990, 4, 12);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Idling the main looper runs the date callback before the next field is filled.
                shadowOf(Looper.getMainLooper()).idle();
            } else if (text != null) {
                text.setText(tag.equals("MOBILE") ? mobile : tag.equals("EMAIL_PERSONAL") ? "rana@mail.example"
                        : tag.equals("REGISTRYNUMBER") ? "77" : tag.equals("FIRSTNAME") ? "Rana"
                        : tag.equals("LASTNAME") ? "Khoury" : tag.equals("HOME") ? "Port Street, Byblos" : "Elias");
            }
        }
    }

    /**
     * Adds a photo from the camera to a picture slot of the form: the chooser's camera writes a
     * picture where its content URI points, then the crop screen's send.
     */
    static void photo(RegisterActivity register, int slot) throws Exception {
        AppRun.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera must be installed and the permissions granted before the slot is tapped,
        // because the tap opens the camera chooser.
        AppRun.installCamera();
        register.findViewById(slot).performClick();
        AppRun.takePhoto(register);
        CropImageActivity crop = AppRun.next(CropImageActivity.class);
        crop.findViewById(R.id.btn_send).performClick();
        AppRun.returnResult(register, crop);
    }

    /** Registers a friend of the family and returns the verification screen the app opens. */
    static VerifyRegisterActivity register(String mobile, String password) {
        RegisterActivity register = openRegister();
        // This uses the friend role, which needs no ID photos, while a family member without
        // photos is refused at send.
        fill(register, "Friend of the family", mobile, password, password);
        register.findViewById(R.id.btnSend).performClick();
        return AppRun.next(VerifyRegisterActivity.class);
    }

    static void confirm(VerifyRegisterActivity verify, String code) {
        ((EditText) verify.findViewById(R.id.etCode)).setText(code);
        verify.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void registerVerifyAndSignIn() throws Exception {
        String mobile = newMobile();
        RegisterActivity register = openRegister();
        fill(register, "Family member", mobile, "rana1234", "rana1234");
        photo(register, R.id.linearAddPhotoFront);
        photo(register, R.id.linearAddPhotoRear);
        register.findViewById(R.id.btnSend).performClick();
        // The code the app sent to the new number is read back and entered.
        confirm(AppRun.next(VerifyRegisterActivity.class), AppRun.smsCode(mobile));
        AppRun.next(LoginActivity.class);
        MainPageActivity main = AppRun.signIn(mobile, "rana1234");
        TextView name = main.findViewById(R.id.tvUserName);
        AppRun.waitUntil("the new member's card", () -> name.getText().toString().equals("Rana Khoury"));
        assertEquals("Port Street, Byblos", ((TextView) main.findViewById(R.id.tvUserAddress)).getText().toString());
        // Expected to match the date set through the picker in fill.
        assertEquals("12/05/1990", ((TextView) main.findViewById(R.id.tvUserDob)).getText().toString());
        // both sides of the ID reached the server: it asks for no passport
        assertEquals("Verified", DataPersistence.getInstance().getProfile().getModeration().getStatusName());
    }

    @Test
    public void aWrongCodeIsRefusedAndResendSendsANewOne() throws Exception {
        String mobile = newMobile();
        VerifyRegisterActivity verify = register(mobile, "rana1234");
        // Any code other than the real one will do, so "1111" is used if the real code happens to
        // be "0000".
        confirm(verify, AppRun.smsCode(mobile).equals("0000") ? "1111" : "0000");
        AppRun.waitUntil("the refusal", () -> ShadowToast.showedToast("The code is not valid."));
        verify.findViewById(R.id.tvResendCode).performClick();
        // The predicate can't throw checked exceptions, so a failed read becomes an
        // AssertionError. Two codes means the first one plus the resent one.
        AppRun.waitUntil("a second SMS", () -> {
            try {
                return smsCount(mobile) == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        confirm(verify, AppRun.smsCode(mobile));
        AppRun.next(LoginActivity.class);
    }

    @Test
    public void anUnverifiedMemberSigningInIsSentToVerify() throws Exception {
        String mobile = newMobile();
        // The member is registered but never verified before the app is launched again.
        register(mobile, "rana1234");
        AppRun.launch();
        LoginActivity login = AppRun.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etUserName)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText("rana1234");
        login.findViewById(R.id.btnLogin).performClick();
        confirm(AppRun.next(VerifyRegisterActivity.class), AppRun.smsCode(mobile));
        AppRun.next(LoginActivity.class);
    }

    @Test
    public void theFormRefusesAMemberWithoutIdPhotosAndPasswordsThatDiffer() {
        RegisterActivity register = openRegister();
        // Both sides of the ID are missing for the family role, so send shows the image-required
        // message.
        fill(register, "Family member", newMobile(), "rana1234", "rana1234");
        register.findViewById(R.id.btnSend).performClick();
        assertEquals(register.getString(R.string.image_required), ShadowToast.getTextOfLatestToast());
        // Filling again overwrites every field. With the friend role no photos are needed, so the
        // differing passwords are what is refused.
        fill(register, "Friend of the family", newMobile(), "rana1234", "rana4321");
        register.findViewById(R.id.btnSend).performClick();
        assertEquals(register.getString(R.string.passwords_dont_match), ShadowToast.getTextOfLatestToast());
    }
}
