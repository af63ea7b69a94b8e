/*
 * Tests the profile screens: the fields shown for an existing member, editing the name, the
 * address and the picture, hiding the birth date, and refusing an empty required field. Editing
 * tests use a member newly registered through RegisterTest's screens, so their changes don't touch
 * the shared account. The helpers open the profile and the edit form and wait until each has
 * loaded before the tests read them.
 */
package com.selnenia.kabbani.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.profile.CustomView.CustomView;
import com.selnenia.kabbani.profile.activities.EditProfileActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;
import com.selnenia.kabbani.profile.activities.ProfileActivity;
import com.selnenia.kabbani.profile.activities.VerifyRegisterActivity;
import com.selnenia.kabbani.wall.CropImageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
        // What the member allowed when the app first asked.
        AppRun.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A member registered and verified through the app's screens, signed in on the main page. */
    static MainPageActivity newMember(String mobile, String password) throws Exception {
        VerifyRegisterActivity verify = RegisterTest.register(mobile, password);
        ((EditText) verify.findViewById(R.id.etCode)).setText(AppRun.smsCode(mobile));
        verify.findViewById(R.id.btnConfirm).performClick();
        AppRun.next(LoginActivity.class);
        return AppRun.signIn(mobile, password);
    }

    public static ProfileActivity openProfile(MainPageActivity main, String name) {
        AppRun.tapMenuItem(main, main.getString(R.string.myprofile));
        ProfileActivity profile = AppRun.next(ProfileActivity.class);
        // Waits until the expected full name is shown, which marks the profile as loaded.
        AppRun.waitUntil("the profile", () -> text(profile, R.id.tvFullName).equals(name));
        return profile;
    }

    public static LinearLayout openEditForm(ProfileActivity profile) {
        profile.findViewById(R.id.btnEdit).performClick();
        LinearLayout form = AppRun.next(EditProfileActivity.class).findViewById(R.id.container);
        // The form's fields are added after the screen opens, so the form is returned only once it
        // has a child.
        AppRun.waitUntil("the form", () -> form.getChildCount() > 0);
        return form;
    }

    /**
     * Every child of the form is cast to CustomView and matched on its tag. The field's etField is
     * returned, or an AssertionError naming the tag is thrown if no child carries it.
     */
    static EditText field(LinearLayout form, String tag) {
        for (int i = 0; i < form.getChildCount(); i++)
            if (tag.equals(((CustomView) form.getChildAt(i)).getCustomTag()))
                return form.getChildAt(i).findViewById(R.id.etField);
        throw new AssertionError(tag);
    }

    @Test
    public void ownProfileShowsTheMembersFields() {
        ProfileActivity profile = openProfile(AppRun.signIn("9611000002", "sami1234"), "Sami Haddad");
        // The registry line is awaited first, and then all eight fields are read at once.
        AppRun.waitUntil("the area", () -> text(profile, R.id.tvSijel).endsWith("Tripoli"));
        String shown = "";
        // Joining the eight texts with line breaks lets one assertion cover the address, birth
        // date, registry, email, phone, job, status and reason.
        for (int id : new int[]{R.id.tvAddress, R.id.tvDob, R.id.tvSijel, R.id.tvEmail, R.id.tvPhone, R.id.tvJob, R.id.tvStatus, R.id.tvReason})
            shown += text(profile, id) + "\n";
        // The expected date uses the same dd/MM/yyyy pattern in the JVM's default time zone.
        assertEquals("Address: Mina Road, Tripoli\nDate of birth: " + new SimpleDateFormat("dd/MM/yyyy").format(new Date(486000000000L))
                + "\nRegistry number: 112, Tripoli\nEmail: sami@mail.example\nPhone: 9611000002\nJob: Engineer\n"
                + "Passport required\nAdd both sides of your ID or passport.\n", shown);
    }

    @Test
    public void editProfileSavesANewPictureAndTheProfileShowsTheNewValues() throws Exception {
        ProfileActivity profile = openProfile(newMember(RegisterTest.newMobile(), "rana1234"), "Rana Khoury");
        LinearLayout form = openEditForm(profile);
        // The form was inflated in the edit screen, so its context is that activity.
        EditProfileActivity edit = (EditProfileActivity) form.getContext();
        assertEquals("Rana", field(form, "FIRSTNAME").getText().toString());
        field(form, "FIRSTNAME").setText("Ranya");
        field(form, "HOME").setText("Port Street, Sidon");
        // The camera is installed before the image button is tapped. The photo then goes through
        // the crop screen, whose result returnResult hands back to the edit screen.
        AppRun.installCamera();
        edit.findViewById(R.id.ivAddImage).performClick();
        AppRun.takePhoto(edit);
        CropImageActivity crop = AppRun.next(CropImageActivity.class);
        crop.findViewById(R.id.btn_send).performClick();
        AppRun.returnResult(edit, crop);

        edit.findViewById(R.id.btnSend).performClick();
        AppRun.waitUntil("the saved message", () -> "Your profile was saved.".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving the edit screen and returning its result makes the profile show the saved
        // values, with first and last name joined.
        edit.onBackPressed();
        AppRun.returnResult(profile, edit);
        AppRun.waitUntil("the new name", () -> text(profile, R.id.tvFullName).equals("Ranya Khoury"));
        assertEquals("Address: Port Street, Sidon", text(profile, R.id.tvAddress));
        // The saved picture must be a media path ending in 32 hex characters and .jpg or .png.
        assertTrue(DataPersistence.getInstance().getProfileValue("PICTURE").matches(".*/media/[0-9a-f]{32}\\.(jpg|png)"));
    }

    @Test
    public void hidingTheBirthDateKeepsTheDate() throws Exception {
        ProfileActivity profile = openProfile(newMember(RegisterTest.newMobile(), "rana1234"), "Rana Khoury");
        LinearLayout form = openEditForm(profile);
        EditProfileActivity edit = (EditProfileActivity) form.getContext();
        // Clicks the public check box of the BIRTHDATE row only, so just that field's visibility
        // changes.
        for (int i = 0; i < form.getChildCount(); i++)
            if ("BIRTHDATE".equals(((CustomView) form.getChildAt(i)).getCustomTag()))
                form.getChildAt(i).findViewById(R.id.cbPublic).performClick();
        edit.findViewById(R.id.btnSend).performClick();
        AppRun.waitUntil("the saved message", () -> "Your profile was saved.".equals(ShadowToast.getTextOfLatestToast()));
        edit.onBackPressed();
        AppRun.returnResult(profile, edit);
        AppRun.waitUntil("the reloaded profile", AppRun::answered);
        // The date stays the one registration picked, month index 4 being May, so hiding only
        // changes who may see it.
        assertEquals("Date of birth: 12/05/1990", text(profile, R.id.tvDob));
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() {
        LinearLayout form = openEditForm(openProfile(AppRun.signIn("9611000002", "sami1234"), "Sami Haddad"));
        field(form, "LASTNAME").setText("");
        // The send button is reached through the root view because the form helper returns only
        // the container.
        form.getRootView().findViewById(R.id.btnSend).performClick();
        assertEquals("Please fill in all the required fields", ShadowToast.getTextOfLatestToast());
        // No service is started, so the refused form sent nothing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() == null);
    }
}
