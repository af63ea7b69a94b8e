/*
 * Displays a member profile and offers an edit button only when the profile belongs to the
 * signed-in user. onCreate binds the views, hides the edit button when the intent's profile id
 * differs from GlobalMethods.getUserID(), and calls getProfile to fetch the User by that id. On
 * success, mUser is stored, displayData fills the text views from DataPersistence profile values
 * rather than from the fetched User, and setAreaToRecord then requests the profile template to
 * append the area name to the registry line. Returning from EditProfileActivity with RESULT_OK
 * triggers a refetch and sets RESULT_OK as this screen's own result.
 */
package com.selnenia.kabbani.profile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.Utils.DateTimeUtils;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.profile.Model.ChoiceValue;
import com.selnenia.kabbani.profile.Model.ProfileTemplate;
import com.selnenia.kabbani.profile.Model.User;
import com.selnenia.kabbani.profile.ProfileParser;
import com.selnenia.kabbani.profile.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestGetProfile;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestTemplate;
import com.selnenia.kabbani.profile.networkLayer.models.GetProfileRequest;
import com.selnenia.kabbani.profile.networkLayer.models.TemplateResponse;
import com.selnenia.simplenews.ImageLoaderImpl;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra key for the id of the profile to show. newIntent writes it and getProfileId
     * reads it.
     */
    public static final String EXTRA_PROFILE_ID = "extra_profile_id";
    /**
     * Request code that onActivityResult matches to recognise the return from EditProfileActivity.
     */
    public static final int REQUEST_CODE_EDIT_PROFILE = 1337;

    private Button btnEdit;

    private ImageView ivProfile;
    private TextView tvFullName;
    private TextView tvAddress;
    private TextView tvDob;
    private TextView tvSijel;
    private TextView tvEmail;
    private TextView tvPhone;
    private TextView tvJob;
    private TextView tvStatus;
    private TextView tvReason;
    private LinearLayout llPassport;

    /**
     * Stays null until getProfile succeeds. onClick checks it, so the edit button does nothing
     * before the profile has loaded.
     */
    private User mUser;
    /**
     * Built from the template response on each successful template request, and used to look up
     * the persisted AREA value.
     */
    private HashMap<String, String> areaMap;

    public static Intent newIntent(Context context, String profileId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        return intent;
    }

    /**
     * Returns an empty string when the extra is missing. getProfile then skips the request, and
     * onCreate compares that empty string against the user id.
     */
    private String getProfileId() {
        if (getIntent().hasExtra(EXTRA_PROFILE_ID)) {
            return getIntent().getStringExtra(EXTRA_PROFILE_ID);
        }
        return "";
    }

    /**
     * Must run after displayData, because it reads tvSijel's finished text and appends to it. For
     * example, "Registry: 123" with area "North" becomes "Registry: 123, North".
     */
    private void setAreaToRecord() {
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        defaultApiHandler.requestTemplate(new OnRequestTemplate() {
            @Override
            public void onSuccess(TemplateResponse response) {
                parseData(response);

                ProfileParser profileParser = new ProfileParser();
                areaMap = profileParser.getAreasMap(response);
                String sijelMsg = tvSijel.getText().toString();
                // The name of the member's own area.
                String areaName = areaMap.get(DataPersistence.getInstance().getProfileValue("AREA"));
                if (areaName != null)
                    tvSijel.setText(sijelMsg + ", " + areaName);

            }

            // A failed template request leaves the registry line without an area name and shows
            // nothing to the user.
            @Override
            public void onFail(Exception ex) {

            }
        });


    }

    private void parseData(TemplateResponse response) {

        mUser.getChoices().getPreferences().getSelectedValues();


        ProfileParser profileParser = new ProfileParser();
        profileParser.getAreasMap(response);



        ArrayList<ChoiceValue> values = (ArrayList) response.getChoices().getPreferences().getValues();
        ArrayList<ProfileTemplate> templates = (ArrayList) response.getProfileTemplate();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.ic_settings_blue);
        setTitleText(R.string.myprofile);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);


        btnEdit = findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(this);

        ivProfile = findViewById(R.id.ivProfile);
        tvFullName = findViewById(R.id.tvFullName);
        tvAddress = findViewById(R.id.tvAddress);
        tvDob = findViewById(R.id.tvDob);
        tvSijel = findViewById(R.id.tvSijel);
        tvEmail = findViewById(R.id.tvEmail);
        tvPhone = findViewById(R.id.tvPhone);
        tvJob = findViewById(R.id.tvJob);
        tvStatus = findViewById(R.id.tvStatus);
        tvReason = findViewById(R.id.tvReason);
        llPassport = findViewById(R.id.llPassport);




        // equalsIgnoreCase treats ids that differ only in letter case as the same user. Any other
        // id hides the edit button with GONE.
        if (!getProfileId().equalsIgnoreCase(GlobalMethods.getUserID())) {
            btnEdit.setVisibility(View.GONE);
        }
        getProfile();
    }

    private void getProfile() {
        // Without an id no request is made, so the views keep their layout defaults.
        if (TextUtils.isEmpty(getProfileId())) {
            return;
        }
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        GetProfileRequest request = new GetProfileRequest();
        request.setGuid(getProfileId());

        defaultApiHandler.requestGetProfile(request, new OnRequestGetProfile() {
            @Override
            public void onSuccess(User user) {
                // The order matters: mUser enables editing, displayData writes the base texts, and
                // setAreaToRecord then appends to tvSijel.
                mUser = user;
                displayData();
                setAreaToRecord();

            }

            @Override
            public void onFail(Exception ex) {
                // The toast shows the localized message when there is one, and falls back to the
                // exception's toString.
                String error = ex.getLocalizedMessage();
                Toast.makeText(ProfileActivity.this, error != null ? error : ex.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void displayData() {

        DataPersistence persistence = DataPersistence.getInstance();
        String fName = persistence.getProfileValue("FIRSTNAME");
        String lName = persistence.getProfileValue("LASTNAME");
        String address = persistence.getProfileValue("HOME");
        // DateTimeUtils converts the stored BIRTHDATE value to day/month/year, such as 05/03/1990.
        String dob = DateTimeUtils.getDateFromTimeStamp(persistence.getProfileValue("BIRTHDATE"), "dd/MM/yyyy");
        String sejel = persistence.getProfileValue("REGISTRYNUMBER");
        String email = persistence.getProfileValue("EMAIL_PERSONAL");
        String phone = persistence.getProfileValue("MOBILE");
        String job = persistence.getProfileValue("JOB");
        String image = persistence.getProfileValue("PICTURE");
        // The moderation message, status name and status code all come from the persisted
        // profile's moderation object.
        String message = persistence.getProfile().getModeration().getMessage();
        tvStatus.setText(persistence.getProfile().getModeration().getStatusName());
        int moderationStatus = persistence.getProfile().getModeration().getStatus();
        // An empty or null message is shown as " - " so the reason row is never blank.
        if (TextUtils.isEmpty(message))
            tvReason.setText(" - ");
        else
            tvReason.setText(message);

        // The passport row stays visible only when the moderation status is exactly 11, and is
        // removed with GONE for any other value.
        if (moderationStatus != 11)
            llPassport.setVisibility(View.GONE);

        // Only job is normalised here. String.format would print any null value as the text
        // "null".
        if (job == null){
            job = "";
        }

        // Each line has the form "label: value", using the localised label from the string
        // resources.
        tvFullName.setText(String.format("%s %s", fName, lName));
        tvAddress.setText(String.format("%s: %s", getString(R.string.address), address));
        tvDob.setText(String.format("%s: %s", getString(R.string.dob), dob));
        tvSijel.setText(String.format("%s: %s", getString(R.string.sijel), sejel));
        tvEmail.setText(String.format("%s: %s", getString(R.string.email), email));
        tvPhone.setText(String.format("%s: %s", getString(R.string.phone), phone));
        tvJob.setText(String.format("%s: %s", getString(R.string.job), job));

        // The image is loaded only when the PICTURE value is non-empty. Otherwise ivProfile keeps
        // its layout default.
        if (!TextUtils.isEmpty(image)) {
            ImageLoaderImpl.getInstance().load(ivProfile, image);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile_details;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Both checks are needed: the click must come from the edit button, and a profile must
        // already have loaded.
        if (viewId == R.id.btnEdit && mUser != null) {
            openEditProfileActivity(mUser);
        }
    }

    private void openEditProfileActivity(User user) {
        Intent intent = EditProfileActivity.newIntent(this, user);
        startActivityForResult(intent, REQUEST_CODE_EDIT_PROFILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the edit screen triggers a refetch. Setting RESULT_OK here
        // passes that outcome on to whatever started this screen for a result.
        if (requestCode == REQUEST_CODE_EDIT_PROFILE && resultCode == RESULT_OK) {
            getProfile();

            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
