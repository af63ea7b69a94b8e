package com.selnenia.kabbani.profile;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.profile.CustomView.CustomView;
import com.selnenia.kabbani.profile.activities.EditProfileActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;
import com.selnenia.kabbani.profile.activities.VerifyRegisterActivity;
import com.selnenia.kabbani.wall.CropImageActivity;

import androidx.core.content.FileProvider;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.activities.ProfileActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.HashMap;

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
        // Permissions the member granted when the app first asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String text(ProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsTheMembersFields() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        AppRun.tap(main, "My profile");
        ProfileActivity profile = AppRun.next(ProfileActivity.class);
        AppRun.waitUntil("the profile", () -> text(profile, R.id.tvFullName).equals("Sami Haddad"));
        AppRun.waitUntil("the area", () -> text(profile, R.id.tvSijel).endsWith("Tripoli"));
        String shown = "";
        for (int id : new int[]{R.id.tvAddress, R.id.tvDob, R.id.tvSijel, R.id.tvEmail, R.id.tvPhone, R.id.tvJob, R.id.tvStatus, R.id.tvReason})
            shown += text(profile, id) + "\n";
        assertEquals("", shown);
    }

    /** A member registered and verified through the app's screens, signed in on the main page. */
    static MainPageActivity newMember(String mobile, String password) throws Exception {
        VerifyRegisterActivity verify = RegisterTest.register(mobile, password);
        ((EditText) verify.findViewById(R.id.etCode)).setText(AppRun.smsCode(mobile));
        verify.findViewById(R.id.btnConfirm).performClick();
        AppRun.next(LoginActivity.class);
        return AppRun.signIn(mobile, password);
    }

    @Test
    public void editProfileSavesANewPictureAndTheProfileShowsTheNewValues() throws Exception {
        MainPageActivity main = newMember(RegisterTest.newMobile(), "rana1234");
        AppRun.tap(main, "My profile");
        ProfileActivity profile = AppRun.next(ProfileActivity.class);
        AppRun.waitUntil("the profile", () -> text(profile, R.id.tvFullName).equals("Rana Khoury"));
        profile.findViewById(R.id.btnEdit).performClick();
        EditProfileActivity edit = AppRun.next(EditProfileActivity.class);
        LinearLayout form = edit.findViewById(R.id.container);
        AppRun.waitUntil("the form", () -> form.getChildCount() > 0);
        assertEquals("Rana", field(form, "FIRSTNAME").getText().toString());
        field(form, "FIRSTNAME").setText("Ranya");
        field(form, "HOME").setText("Port Street, Sidon");

        // A photo from the camera, then the crop screen's send.
        Application app = RuntimeEnvironment.getApplication();
        // A device's shared storage, with its Download folder inside (and the file provider's paths made on it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        edit.findViewById(R.id.ivAddImage).performClick();
        Intent[] chooser = new Intent[1];
        AppRun.waitUntil("the picker", () -> {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(edit).getNextStartedActivityForResult()) != null)
                if (Intent.ACTION_CHOOSER.equals(started.intent.getAction()))
                    chooser[0] = started.intent;
            return chooser[0] != null;
        });
        Intent shot = (Intent) chooser[0].getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        try (OutputStream out = app.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(chooser[0], Activity.RESULT_OK, null);
        CropImageActivity crop = AppRun.next(CropImageActivity.class);
        crop.findViewById(R.id.btn_send).performClick();
        AppRun.returnResult(edit, crop);

        edit.findViewById(R.id.btnSend).performClick();
        AppRun.waitUntil("the saved message", () -> "Your profile was saved.".equals(ShadowToast.getTextOfLatestToast()));
        edit.onBackPressed();
        AppRun.returnResult(profile, edit);
        AppRun.waitUntil("the new name", () -> text(profile, R.id.tvFullName).equals("Ranya Khoury"));
        assertEquals("Address: Port Street, Sidon", text(profile, R.id.tvAddress));
        assertTrue(DataPersistence.getInstance().getProfileValue("PICTURE").contains("/media/"));
    }

    private static EditText field(LinearLayout form, String tag) {
        for (int i = 0; i < form.getChildCount(); i++)
            if (tag.equals(((CustomView) form.getChildAt(i)).getCustomTag()))
                return form.getChildAt(i).findViewById(R.id.etField);
        throw new AssertionError(tag);
    }
}
