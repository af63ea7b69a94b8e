/*
 * Builds a sign-up form at runtime from a server template, collects identity and profile photos,
 * and submits everything as one multipart request. The template response flows through parseData
 * into role radio buttons, generated field views and an interests grid. The generated views share
 * ProfileField objects that requestSignUp later reads. Photo picking is a two-step chain through
 * onActivityResult: a gallery or camera pick under a first request code, then a
 * recompress-and-crop screen under a paired "_d" code, whose result path is stored in
 * profilePhoto, idPhoto or idPhotoVerso. Sending is gated by validateFields and ends, on status 1,
 * in the verification screen.
 */
package com.selnenia.kabbani.profile.activities;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.CustomViewGenerator;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.CustomView.CustomView;
import com.selnenia.kabbani.profile.Model.ChoiceValue;
import com.selnenia.kabbani.profile.Model.FieldProperties;
import com.selnenia.kabbani.profile.Model.JobTitleOther;
import com.selnenia.kabbani.profile.Model.ProfileField;
import com.selnenia.kabbani.profile.Model.ProfileTemplate;
import com.selnenia.kabbani.profile.Model.User;
import com.selnenia.kabbani.profile.ProfileParser;
import com.selnenia.kabbani.profile.RecyclerViewAdapter.InterestsRecyclerViewAdapter;
import com.selnenia.kabbani.profile.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestTemplate;
import com.selnenia.kabbani.profile.networkLayer.models.SignUpRequest;
import com.selnenia.kabbani.profile.networkLayer.models.SignUpRequestWrapper;
import com.selnenia.kabbani.profile.networkLayer.models.SignUpResponse;
import com.selnenia.kabbani.profile.networkLayer.models.TemplateResponse;
import com.selnenia.kabbani.wall.CameraUtils;
import com.selnenia.kabbani.wall.CropImageActivity;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Registration screen; the send button stays usable only while the template request has not
 * failed.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as a field type code, not a request code: the two locally added password templates get
     * types 1337 and 1338, which the switch in displayFields matches to build the password and
     * confirmation views.
     */
    private static final int CONTENT_REQUEST_PHOTO = 1337;

    /**
     * Compared with ProfileTemplate.getTag(); getFieldProperties and getTextProfileField map these
     * tags to labels, icons and target ProfileField objects, and TAG_ADDRESS matches the template
     * tag "HOME".
     */
    private static final String TAG_LAST_NAME = "LASTNAME";
    private static final String TAG_FIRST_NAME = "FIRSTNAME";
    private static final String TAG_FATHER_NAME = "FATHERNAME";
    private static final String TAG_REGISTRY_NUMBER = "REGISTRYNUMBER";
    private static final String TAG_ADDRESS = "HOME";
    private static final String TAG_AREA = "AREA";

    private LinearLayout container;
    private RadioGroup radioGroup;
    private RecyclerView rvInterests;
    private Button btnSend;
    private String selectedRole;
    /**
     * Request codes for onActivityResult: PROFILE (0), ID (1) and ID_REAR (5) mark the first pick,
     * and PROFILE_d (3), ID_d (2) and ID_d_REAR (6) mark the crop screen result for the same
     * image.
     */
    private final static int ID = 0x0001;
    private final static int ID_d = 0x0002;
    private final static int PROFILE_d = 0x0003;
    private final static int ID_REAR = 0x0005;
    private final static int ID_d_REAR = 0x0006;
    private final static int PROFILE = 0x0;
    private SimpleDraweeView ivAddImage;
    private ProfileParser profileParser;
    /**
     * File paths taken from crop results; each stays null until its crop finishes, and
     * validateFields needs both ID paths for any role other than GUEST.
     */
    private String profilePhoto = null, idPhoto = null, idPhotoVerso = null;
   /**
    * Camera output file created by getCameraIntent; onActivityResult deletes it when the pick is
    * cancelled or a gallery URI or crop result arrives, otherwise it reads the camera photo from
    * it.
    */
   private File mediaFileTemp;
    private CustomViewGenerator viewGenerator;
    /**
     * Tags of checked interests; the same list goes to the adapter and is sent as preferences.
     */
    private ArrayList<String> selectedInterests = new ArrayList<>();
    private ArrayList<CustomView> lstCustomViews;
    /**
     * Each generated field view is handed one of these objects, and requestSignUp sends these same
     * objects, so a field's value reaches the request only through the object it was given.
     */
    private ProfileField firstName = new ProfileField(), lastName = new ProfileField(), fatherName = new ProfileField(),
            birthDate = new ProfileField(), registryNumber = new ProfileField(), email = new ProfileField(),
            areaField = new ProfileField(), mobile = new ProfileField(), address = new ProfileField(), job = new ProfileField(),
            password = new ProfileField(), confirmPassword = new ProfileField();
    /**
     * Filled through the job field view; its getJobTitleOtherText() goes into the request
     * separately from the job field.
     */
    private JobTitleOther jobTitleOther = new JobTitleOther();
    private LinearLayout linearAddPhotoFront, linearAddPhotoRear;
    private ImageView ivPassportFront, ivPassportRear;
    private DefaultApiHandler apiHandler;

    private User profile;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register_new;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }


    /**
     * The views must exist before the template callback arrives, because parseData adds radio
     * buttons and field views to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        initViews();
        viewGenerator = new CustomViewGenerator(RegisterActivity.this);
        apiHandler = new DefaultApiHandler();
        // Asynchronous; the form stays empty until onSuccess calls parseData.
        getSignUpTemplate();
        setTitleImage(PROFILE);

    }

    private void initViews() {

        linearAddPhotoFront = findViewById(R.id.linearAddPhotoFront);
        linearAddPhotoRear = findViewById(R.id.linearAddPhotoRear);
        radioGroup = findViewById(R.id.radioGroup);
        container = findViewById(R.id.container);
        rvInterests = findViewById(R.id.rvInterests);
        btnSend = findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        linearAddPhotoFront.setOnClickListener(this);
        linearAddPhotoRear.setOnClickListener(this);
        ivAddImage = findViewById(R.id.ivAddImage);
        ivAddImage.setOnClickListener(this);
        ivPassportFront = findViewById(R.id.ivPassportFront);
        ivPassportRear = findViewById(R.id.ivPassportRear);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                validateFields();
                break;

            case R.id.ivAddImage:
                checkPermissions(PROFILE);
                break;

            case R.id.linearAddPhotoFront:
                checkPermissions(ID);
                break;

            case R.id.linearAddPhotoRear:
                checkPermissions(ID_REAR);
                break;
        }
    }

    private void getSignUpTemplate() {
        apiHandler.requestTemplate(new OnRequestTemplate() {
            @Override
            public void onSuccess(TemplateResponse templateResponse) {
                parseData(templateResponse);
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(RegisterActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                // Without a template there are no field views, so sending is disabled instead.
                btnSend.setEnabled(false);
            }
        });

    }

    /**
     * Turns one template response into the roles, the field views and the interests grid, each fed
     * by its own map or list.
     */
    private void parseData(TemplateResponse response) {
        profileParser = new ProfileParser();
        HashMap<String, String> rolesMap = profileParser.getRolesMap(response);
        LinkedHashMap<String, String> professionMap = profileParser.getProfessionsMap(response);
        LinkedHashMap<String, String> areasMap = profileParser.getAreasMap(response);
        ArrayList<ChoiceValue> lstPreferences = (ArrayList) response.getChoices().getPreferences().getValues();
        ArrayList<ProfileTemplate> profileList = (ArrayList) response.getProfileTemplate();
        // The password templates are appended after the server fields, so their views come last in
        // the form and in the validity check.
        addPasswordFields(profileList);

        displayRoles(rolesMap);

        displayFields(profileList, professionMap, areasMap);

        displayInterests(lstPreferences);

    }

    /**
     * Both templates are required and private, with privacy toggling off; only their type codes
     * tell displayFields which view to build.
     */
    private void addPasswordFields(ArrayList<ProfileTemplate> profileList) {
        ProfileTemplate password = new ProfileTemplate();
        password.setEnablePrivacy(false);
        password.setPrivate(true);
        password.setRequired(true);
        password.setType(CONTENT_REQUEST_PHOTO);

        profileList.add(password);

        ProfileTemplate confirmPassword = new ProfileTemplate();
        confirmPassword.setEnablePrivacy(false);
        confirmPassword.setPrivate(true);
        confirmPassword.setRequired(true);
        confirmPassword.setType(CONTENT_REQUEST_PHOTO + 1);

        profileList.add(confirmPassword);

    }

    private void displayRoles(HashMap<String, String> rolesMap) {

        // 8dp converted to pixels for the current screen density, used as padding on every side of
        // each button.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (String key : rolesMap.keySet()) {

            RadioButton radioButton = new RadioButton(this);
            // Zero width with weight 1 splits the group width equally among all role buttons.
            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
            rprms.weight = 1;
            radioButton.setLayoutParams(rprms);
            radioButton.setText(rolesMap.get(key));
            radioButton.setTextColor(ContextCompat.getColor(this, R.color.blue));
            radioButton.setButtonDrawable(R.drawable.custom_radiobutton);
            radioButton.setPadding(padding, padding, padding, padding);
            radioGroup.addView(radioButton);
        }

        // The checked button's position in the group indexes the map's keys; both the buttons and
        // this key list come from iterating the same unchanged map, so their orders match. With
        // keys [A, B], checking the second button sets selectedRole to B.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {

            RadioButton rb = group.findViewById(checkedId);
            int radioButtonID = group.indexOfChild(rb);
            selectedRole = new ArrayList<>(rolesMap.keySet()).get(radioButtonID);

        });
        // Checked after the listener is set, so selectedRole already holds the first key before
        // the user touches the group.
        RadioButton button = (RadioButton) radioGroup.getChildAt(0);
        button.setChecked(true);

    }

    /**
     * Builds one view per template type into lstCustomViews and adds them all to the container at
     * the end; registry number and area are held back and merged into one row.
     */
    private void displayFields(ArrayList<ProfileTemplate> profileList, LinkedHashMap<String, String> jobMap, LinkedHashMap<String, String> areasMap) {
        lstCustomViews = new ArrayList<>();
        ProfileTemplate template;
        ArrayList<ProfileTemplate> twoFieldsOneRow = new ArrayList<>();
        for (int i = 0; i < profileList.size(); i++) {
            template = profileList.get(i);

            // Only the first name shows the public-visibility title, and it is forced to be
            // required whatever the template says.
            if (template.getTag() != null && template.getTag().equalsIgnoreCase("FIRSTNAME")) {
                template.setShowIsPublicTitle(true);
                template.setRequired(true);
            } else {
                template.setShowIsPublicTitle(false);
            }

            // Types handled: 1 text, 3 date, 6 email, 7 mobile, 9 choice list, 1337 and 1338 the
            // local password fields; type 4 and any unlisted type add no view.
            switch (template.getType()) {
                case 3: // date
                    lstCustomViews.add(viewGenerator.addDateField(template, birthDate));
                    break;
                case 4:
                    break;
                case 1: // text
                    int inputType = InputType.TYPE_CLASS_TEXT;
                    // Registry number is not built here; it is collected with the area template
                    // and the pair becomes one view once both have arrived.
                    if (template.getTag().equals(TAG_REGISTRY_NUMBER)) {
                        twoFieldsOneRow.add(template);
                        addHorizontalFields(twoFieldsOneRow, areasMap);
                    } else {
                        // Only reached for a tag matching REGISTRYNUMBER in a different letter
                        // case, which then gets a numeric keyboard.
                        if (template.getTag().equalsIgnoreCase(TAG_REGISTRY_NUMBER))
                            inputType = InputType.TYPE_CLASS_NUMBER;
                        lstCustomViews.add(viewGenerator.addTextField(template, getFieldProperties(template.getTag()), getTextProfileField(template.getTag()), inputType));
                    }
                    break;
                case 6: // email
                    lstCustomViews.add(viewGenerator.addEmailField(template, email));
                    break;

                case CONTENT_REQUEST_PHOTO: // password, added locally
                    lstCustomViews.add(viewGenerator.addPasswordField(template, password));
                    break;

                case CONTENT_REQUEST_PHOTO + 1: // password confirmation, added locally
                    lstCustomViews.add(viewGenerator.addConfirmPasswordField(template, confirmPassword));
                    break;

                case 7: // mobile
                    // Mobile is always required, whatever the template says.
                    template.setRequired(true);
                    lstCustomViews.add(viewGenerator.addMobileField(template, mobile));
                    break;
                case 9: // choice list: job or area
                    // The area list joins the registry number in the shared row; any other choice
                    // list becomes the job field.
                    if (template.getTag().equals(TAG_AREA)) {
                        twoFieldsOneRow.add(template);
                        addHorizontalFields(twoFieldsOneRow, areasMap);
                    } else if (!template.getTag().equals(TAG_AREA))
                        lstCustomViews.add(viewGenerator.addJobField(template, jobMap, job, jobTitleOther));
                    break;
            }

        }

        addFieldsToScreen();
    }

    /**
     * Builds nothing until both templates are collected: the first call sees size 1 and returns,
     * and the second builds one view from element 0 as the numeric text part and element 1 as the
     * area list bound to areaField.
     */
    private void addHorizontalFields(ArrayList<ProfileTemplate> twoFieldsOneRow, LinkedHashMap<String, String> areasMap) {
        if (twoFieldsOneRow.size() == 2) {
            int inputType = InputType.TYPE_CLASS_NUMBER;
            lstCustomViews.add(viewGenerator.addAreaAndRegistryFiled(twoFieldsOneRow.get(0), getFieldProperties(twoFieldsOneRow.get(0).getTag()),
                    getTextProfileField(twoFieldsOneRow.get(0).getTag()), inputType, twoFieldsOneRow.get(1), areasMap, areaField));
        }
    }

    /**
     * Views are added in lstCustomViews order, which follows template order apart from the merged
     * row.
     */
    private void addFieldsToScreen() {
        for (CustomView view : lstCustomViews) {
            container.addView((View) view);
        }

    }

    /**
     * Two steps: tag to a number, then number to a label and icon. A tag not listed leaves a
     * FieldProperties with nothing set.
     */
    private FieldProperties getFieldProperties(String key) {
        FieldProperties properties = new FieldProperties();
        int tag = -1;
        switch (key) {
            case TAG_LAST_NAME:
                tag = 2;
                break;
            case TAG_FATHER_NAME:
                tag = 0;
                break;
            case TAG_FIRST_NAME:
                tag = 1;
                break;
            case TAG_REGISTRY_NUMBER:
                tag = 4;
                break;
            case TAG_ADDRESS:
                tag = 3;
                break;

        }

        switch (tag) {

            case 0:
                properties.setFieldName(getString(R.string.father_name));
                properties.setDrawable(R.drawable.ic_login_username);
                break;
            case 1:
                properties.setFieldName(getString(R.string.name));
                properties.setDrawable(R.drawable.ic_login_username);
                break;
            case 2:
                properties.setFieldName(getString(R.string.last_name));
                properties.setDrawable(R.drawable.ic_login_username);
                break;
            case 3:
                properties.setFieldName(getString(R.string.address));
                properties.setDrawable(R.drawable.address);
                break;
            case 4:
                properties.setFieldName(getString(R.string.sijel));
                properties.setDrawable(R.drawable.sijel);
                break;
            default:

                break;
        }


        return properties;

    }

    /**
     * Picks which shared ProfileField a text view writes to; "HOME" returns address, and an
     * unknown tag returns null.
     */
    private ProfileField getTextProfileField(String key) {
        int tag = -1;
        switch (key.toString()) {
            case TAG_LAST_NAME:
                tag = 2;
                break;
            case TAG_FATHER_NAME:
                tag = 0;
                break;
            case TAG_FIRST_NAME:
                tag = 1;
                break;
            case TAG_REGISTRY_NUMBER:
                tag = 4;
                break;
            case TAG_ADDRESS:
                tag = 3;
                break;

        }

        switch (tag) {

            case 0:
                return fatherName;
            case 1:
                return firstName;
            case 2:
                return lastName;
            case 3:
                return address;
            case 4:
                return registryNumber;
            default:
                return null;
        }
    }


    /**
     * Three-column grid; the adapter's callback adds a tag when it is checked and removes it when
     * unchecked.
     */
    private void displayInterests(ArrayList<ChoiceValue> lstPreferences) {
        LinearLayoutManager llm = new GridLayoutManager(this, 3);
        rvInterests.setLayoutManager(llm);
        InterestsRecyclerViewAdapter interestsRecyclerViewAdapter = new InterestsRecyclerViewAdapter(this, lstPreferences, selectedInterests, (tag, add) -> {
            if (add)
                selectedInterests.add(tag);
            else
                selectedInterests.remove(tag);

        });
        rvInterests.setAdapter(interestsRecyclerViewAdapter);
    }


    /**
     * Checks run in order and stop at the first failure: every generated view must report valid,
     * then non-GUEST roles need both ID photos, then the two password values must match.
     */
    private void validateFields() {
        for (CustomView customField : lstCustomViews) {
            if (!customField.isValid()) {
                Toast.makeText(this, getString(R.string.fill_fileds), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The profile photo is optional for every role; only the two ID sides are checked here.
        if (!selectedRole.equalsIgnoreCase("GUEST") && (idPhoto == null || idPhotoVerso == null)) {
            Toast.makeText(this, getString(R.string.image_required), Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.getValue().equals(confirmPassword.getValue())) {
            requestSignUp();
        } else {
            Toast.makeText(RegisterActivity.this, R.string.passwords_dont_match, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Builds the request from the shared field objects and uploads it with any picked images;
     * status 1 in the reply opens verification with the returned guid and the mobile number used
     * as identity.
     */
    private void requestSignUp() {

        ArrayList<ProfileField> profileListRequest = new ArrayList<>();
        profileListRequest.add(firstName);
        profileListRequest.add(lastName);
        profileListRequest.add(fatherName);
        profileListRequest.add(birthDate);
        profileListRequest.add(registryNumber);
        profileListRequest.add(email);
        // Rewritten before use, so the value sent in the profile list and as identity is the same
        // converted string.
        mobile.setValue(GlobalMethods.numberToEnglish(mobile.getValue()));
        profileListRequest.add(mobile);
        profileListRequest.add(address);
        profileListRequest.add(job);
        profileListRequest.add(areaField);
        Log.d("testJob", job.getTag() + " " + job.getValue());
        SignUpRequest signUpRequest = new SignUpRequest();
        signUpRequest.setIdentity(mobile.getValue());
        signUpRequest.setPreferences(selectedInterests);
        signUpRequest.setProfile(profileListRequest);
        signUpRequest.setPrivatekey(password.getValue());
        signUpRequest.setRole(selectedRole);
        signUpRequest.setJobTitleOtherText(jobTitleOther.getJobTitleOtherText());
        signUpRequest.setType(1);

        SignUpRequestWrapper signUpRequestWrapper = new SignUpRequestWrapper();
        // The wrapper is not sent; it only holds the request so the success callback can read the
        // identity back.
        signUpRequestWrapper.setRequest(signUpRequest);

        // The request is serialized to JSON in the "Profile" part; headers come from
        // LauncherActivity.header().
        ANRequest.MultiPartBuilder multiPartBuilder = AndroidNetworking.upload(GlobalMethods.getBaseUrlWithSlash() + "Member/SignUp")
                .addMultipartParameter("Profile", new Gson().toJson(signUpRequest))
                .addHeaders(LauncherActivity.header())
                .setPriority(Priority.HIGH);

        // Each image part is added only when its path is set, so a GUEST can send without any
        // files.
        if (idPhoto != null) {
            multiPartBuilder.addMultipartFile("PASSPORT", new File(idPhoto), "image/png");

        }
        if (idPhotoVerso != null) {
            multiPartBuilder.addMultipartFile("PASSPORTVERSO", new File(idPhotoVerso), "image/png");

        }
        if (profilePhoto != null)
            multiPartBuilder.addMultipartFile("PICTURE", new File(profilePhoto), "image/png");


        ANRequest anRequest = multiPartBuilder.build();


        // Both callbacks dismiss this loader before showing their result.
        showLoader(getString(R.string.loading));
        anRequest
                .setUploadProgressListener(new UploadProgressListener() {
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {

                        dismissLoader();

                        Gson gson = new GsonBuilder().create();

                        // The anonymous TypeToken subclass keeps the generic type
                        // BaseResponse<SignUpResponse> for Gson.
                        BaseResponse<SignUpResponse> resObj = gson.fromJson(response.toString(), new TypeToken<BaseResponse<SignUpResponse>>() {
                        }.getType());

                        // Any other status shows the server message and keeps the user on this
                        // screen.
                        if (resObj.getStatus() == 1) {
                            LauncherActivity.openVerifyRegisterActivity(RegisterActivity.this, resObj.getData().getGuid(), "" + signUpRequestWrapper.getRequest().getIdentity());

                        } else {

                            Toast.makeText(RegisterActivity.this, resObj.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissLoader();
                        Toast.makeText(RegisterActivity.this, "definitely failed", Toast.LENGTH_SHORT).show();

                    }

                });
    }


    /**
     * Returns a capture intent, and points its output at a new temp file only when a camera app
     * exists and the file can be created.
     */
    private Intent getCameraIntent() {
        Intent mediaCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        if (mediaCaptureIntent.resolveActivity(ApplicationContext.getContext().getPackageManager()) != null) {


            try {
                // On failure mediaFileTemp is null, so showPicker leaves the camera out of the
                // chooser.
                mediaFileTemp = GlobalMethods.createMediaFile(GlobalMethods.folderPath, ".png");
            } catch (IOException e) {
                Log.e("RegisterActivity", "Could not create the camera file", e);
                mediaFileTemp = null;
                return mediaCaptureIntent;
            }

            Uri mImageCaptureUri;

            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // file URIs can't be handed to other apps from Android N on
                    mImageCaptureUri = FileProvider.getUriForFile(
                            this,
                            ApplicationContext.getContext().getPackageName() + ".provider",
                            mediaFileTemp);
                } else {
                    mImageCaptureUri = Uri.fromFile(mediaFileTemp);
                }
            } else {
                // Used only when external storage is not mounted; the URI names the app package
                // with no file path.
                mImageCaptureUri = Uri.parse("content://"
                        + ApplicationContext.getContext().getPackageName() + "" + "/");
            }

            // EXTRA_OUTPUT is set only when a temp file exists for the camera to write into.
            if (mediaFileTemp != null)
                mediaCaptureIntent
                        .putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);


        }
        return mediaCaptureIntent;
    }

    /**
     * Opens the picker only when all three permissions are granted; if any is denied nothing
     * happens.
     */
    private void checkPermissions(final int type) {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {


                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showPicker(type);
                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Continues straight to the system prompt without showing a rationale.
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * The chooser always offers the gallery and adds the camera only if a temp file exists; type
     * becomes the request code, so the result reaches the matching first-step case in
     * onActivityResult.
     */
    public void showPicker(int type) {
        Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryintent.setType("image/*");
        Intent cameraIntent = getCameraIntent();


        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryintent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Select from:");


        Intent[] intentArray;
        intentArray = new Intent[]{cameraIntent};
        if (mediaFileTemp != null)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // Example: the rear ID area passes ID_REAR (5), so the pick returns to the ID_REAR case,
        // which starts the crop under ID_d_REAR (6).
        startActivityForResult(chooserIntent, type);

    }

    /**
     * First-step codes resolve a file path and start recompress-and-crop under the paired code;
     * crop codes store the returned path and show it.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // A cancelled pick or crop removes the unused camera file and stores nothing.
        if (resultCode != RESULT_OK) {
            if (mediaFileTemp != null) {
                if (mediaFileTemp.exists()) {
                    mediaFileTemp.delete();
                }
            }
            return;
        }
        // A result URI means a gallery pick, and a crop result means the photo was copied, so the
        // camera file is not needed. A picker result without a URI means the camera wrote its
        // photo into mediaFileTemp, which the cases below then read.
        if (data != null && (data.getData() != null || requestCode == ID_d || requestCode == ID_d_REAR || requestCode == PROFILE_d)) {
            if (mediaFileTemp != null)
                mediaFileTemp.delete();
        }
        if (mediaFileTemp != null)
            Log.d("imagePath", mediaFileTemp.getPath());
        String link = "";

        switch (requestCode) {


            // A gallery result has a content URI resolved to a file path; without one the photo is
            // in the camera file.
            case ID:
                String idPath;
                if (data != null && data.getData() != null) {
                    idPath = getImageLinkFromData(data);
                } else {
                    idPath = mediaFileTemp.getPath();
                }

                resizeFresco(idPath, ID_d);

                break;
            case PROFILE:
                String profilePath = "";
                if (data != null && data.getData() != null) {
                    profilePath = getImageLinkFromData(data);
                } else {
                    profilePath = mediaFileTemp.getPath();
                }

                resizeFresco(profilePath, PROFILE_d);
                break;

            // The crop screen returns the final path under "image_file_path"; a missing key leaves
            // idPhoto unchanged.
            case ID_d:
                if (data != null) {
                    // get bundle
                    Bundle bundle = data.getExtras();
                    String imageUrl = "";
                    if (bundle != null) {
                        bundle.getString("image_caption");
                        imageUrl = bundle.getString("image_file_path");
                    }
                    if (imageUrl != null) {
                        idPhoto = imageUrl;
                        ivPassportFront.setImageURI(Uri.parse(idPhoto));
                    }

                }

                break;
            // Same path as ID, but the crop result returns under ID_d_REAR for the rear side.
            case ID_REAR:
                String url5 = "";
                if (data != null && data.getData() != null)
                    url5 = getImageLinkFromData(data);
                else {
                    url5 = mediaFileTemp.getPath();
                }
                resizeFresco(url5, ID_d_REAR);

                break;
            case ID_d_REAR:
                if (data != null) {
                    // get bundle
                    Bundle bundle = data.getExtras();
                    String imageUrl = "";
                    if (bundle != null) {
                        bundle.getString("image_caption");
                        imageUrl = bundle.getString("image_file_path");
                    }
                    if (imageUrl != null) {
                        idPhotoVerso = imageUrl;
                        ivPassportRear.setImageURI(Uri.parse(idPhotoVerso));
                    }
                }

                break;
            // The path is stored and shown only when the crop screen returned one.
            case PROFILE_d:
                if (data != null) {
                    // get bundle
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bundle.getString("image_caption");
                        String imageUrl = bundle.getString("image_file_path");
                        if (imageUrl != null) {
                            // Set before loading the image so the chosen photo shows as a circle.
                            createRoundImage();
                            profilePhoto = imageUrl;
                            ivAddImage.setImageURI(Uri.parse("file://" + profilePhoto));
                        }
                    }
                }

                break;

        }


        // Called after the local handling so BaseActivity still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows the image view as a circle with a blue border 2 wide.
     */
    private void createRoundImage() {
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setBorder(ContextCompat.getColor(this, R.color.blue), 2.0f);
        roundingParams.setRoundAsCircle(true);
        ivAddImage.getHierarchy().setRoundingParams(roundingParams);

    }

    // recompresses the picked image into a new file, then opens the crop screen with the given request code
    void resizeFresco(String photoUrl, int nextId) {


        // Named from the current time in milliseconds, so repeated picks write to new files in the
        // cache directory.
        File imgFile = new File(getCacheDir(), System.currentTimeMillis() + ".png");

        try {
            imgFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();

        }

        // An undecodable or missing file removes the empty cache file and stops before the crop
        // screen opens.
        Bitmap bmp = BitmapFactory.decodeFile(photoUrl);
        if (bmp == null) {
            imgFile.delete();
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            return;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Rotation is corrected from the source file before the image is compressed.
        bmp = CameraUtils.correctRotation(photoUrl, bmp);
        // Written as JPEG at quality 40 whatever the .png file name says, which makes the file
        // smaller before cropping and upload.
        bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bitmapdata = bos.toByteArray();
        try {
            FileOutputStream fos = new FileOutputStream(imgFile);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();

        }

        // The crop screen gets the recompressed file and returns under nextId, so its result
        // reaches the matching "_d" case in onActivityResult.
        Intent intent = new Intent(this, CropImageActivity.class);
        Bundle extras = new Bundle();
        extras.putString("image_file_path", imgFile.getPath());
        extras.putBoolean("ARG_IS_WITHCAPTION", false);
        intent.putExtras(extras);
        startActivityForResult(intent, nextId);

    }


    /**
     * Turns a picked content URI into a file path through MediaStore's DATA column, read from the
     * first row of the query result.
     */
    private String getImageLinkFromData(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        return imgDecodableString;
    }
}
