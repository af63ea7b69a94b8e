/*
 * Loads a profile template from the server and merges the passed-in user's values into each entry.
 * It builds one custom view per supported field type in a container, and shows the user's
 * interests in a three-column grid. The user can pick a profile photo and front and rear ID photos
 * from the gallery or the camera; each is resized, cropped, and stored as a local path. On send,
 * the views are validated and a multipart PUT carries the field values, interests and image paths.
 * The shared ProfileField objects, lstCustomViews and the three path fields tie these steps
 * together, and onCreate must set user and viewGenerator before the template request returns.
 */
package com.selnenia.kabbani.profile.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Settings.ChangePasswordActivity;
import com.selnenia.kabbani.Utils.CustomViewGenerator;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.CustomView.CustomNumerView;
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
import com.selnenia.kabbani.profile.networkLayer.models.TemplateResponse;
import com.selnenia.kabbani.profile.networkLayer.models.UpdateProfile;
import com.selnenia.kabbani.profile.networkLayer.models.UpdateProfileRequest;
import com.selnenia.kabbani.wall.ApisWall;
import com.selnenia.kabbani.wall.CameraUtils;
import com.selnenia.kabbani.wall.CropImageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.parceler.Parcels;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener, ApiResultReceiver.Receiver {
    /**
     * Key under which newIntent stores the user and getUserExtra reads it back; both sides must
     * use it.
     */
    private static final String EXTRA_USER = "extra_user";
    /**
     * Compared case-insensitively with image template tags to route a value to the profile image
     * instead of the ID image, and also used as the base name of the locally persisted copy.
     */
    public static final String TAG_PICTURE = "PICTURE";
    /**
     * These tags are matched exactly (case-sensitive) by getFieldProperties and
     * getTextProfileField, and REGISTRYNUMBER and AREA also decide which fields are paired into
     * one horizontal view.
     */
    private static final String TAG_FIRST_NAME = "FIRSTNAME";
    private static final String TAG_LAST_NAME = "LASTNAME";
    private static final String TAG_FATHER_NAME = "FATHERNAME";
    private static final String TAG_ADDRESS = "HOME";
    private static final String TAG_REGISTRY_NUMBER = "REGISTRYNUMBER";
    private static final String TAG_AREA = "AREA";
    /**
     * Pick and crop codes come in pairs: profile 0 then 3, ID front 1 then 2, ID rear 5 then 6. A
     * pick code travels through checkPermissions and showPicker, and resizeFresco starts the
     * matching crop code.
     */
    private static final int REQUEST_PROFILE_PICK = 0;
    private static final int REQUEST_ID_FRONT_PICK = 1;
    private static final int REQUEST_ID_FRONT_CROP = 2;
    private static final int REQUEST_PROFILE_CROP = 3;
    private static final int REQUEST_ID_REAR_PICK= 5;
    private static final int REQUEST_ID_REAR_CROP = 6;
    private Button btnSend;
    private LinearLayout container;
    private RecyclerView rvInterests;
    private SimpleDraweeView ivAddImage;
    private User user;
    private CustomViewGenerator viewGenerator;
    /**
     * Filled by displayFields once the template arrives, in template order; validateFields checks
     * every entry before sending.
     */
    private ArrayList<CustomView> lstCustomViews;
    /**
     * Camera output file, recreated each time getCameraIntent finds a camera app. onActivityResult
     * deletes it for gallery or crop results and on cancel, and resizeFresco hands it to
     * GlobalMethods.resizedPhotoFile.
     */
    private File mediaFileTemp;

    /**
     * Local paths of images to upload; requestUpdateProfile adds only the non-null ones.
     * profilePhoto and idPhoto can also be set from existing server images through persistImage.
     */
    private String profilePhoto = null;
    private String idPhoto = null;
    private String idPhotoVerso = null;
    /**
     * These instances are handed to the generated views and later collected by
     * requestUpdateProfile, so they must stay the same objects for the life of the screen.
     */
    private ProfileField firstName = new ProfileField();
    private ProfileField lastName = new ProfileField();
    private ProfileField fatherName = new ProfileField();
    private ProfileField birthDate = new ProfileField();
    private ProfileField registryNumber = new ProfileField();
    private ProfileField email = new ProfileField();
    private ProfileField mobile = new ProfileField();
    private ProfileField address = new ProfileField();
    private ProfileField job = new ProfileField();
    /**
     * Receives the user's current "other" profession text before it is passed to addJobField; its
     * text goes into the update request.
     */
    private JobTitleOther jobTitleOther = new JobTitleOther();
    private ProfileField areaField = new ProfileField();
    private ProfileParser profileParser;
    private LinearLayout linearAddPhotoFront, linearAddPhotoRear;
    private ImageView ivPassportRear, ivPassportFront;
    private LinearLayout llPassportText;

    /**
     * Replaced in parseData by the user's saved selections and then changed in place by the
     * interests adapter callback; it is sent as the preferences list.
     */
    private ArrayList<String> selectedInterests = new ArrayList<>();
    /**
     * The user is stored under EXTRA_USER and must be readable again by getSerializableExtra in
     * getUserExtra.
     */
    public static Intent newIntent(Context context, User user){
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra(EXTRA_USER, user);
        return intent;
    }
    private User getUserExtra(){
        // Only a missing Intent throws; if the extra itself is absent, getSerializableExtra
        // returns null and user becomes null.
        if (getIntent() == null){
            throw new RuntimeException("No user found");
        }
        return (User)getIntent().getSerializableExtra(EXTRA_USER);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs first so the passport views can be hidden. user and viewGenerator are set
        // before getSignUpTemplate because its async callback parseData uses both.
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.ic_settings_blue);
        setTitleText(R.string.myprofile);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();

        user = getUserExtra();
        viewGenerator = new CustomViewGenerator(this);
        getSignUpTemplate();
    }
    private void initViews(){
        container = findViewById(R.id.container);
        rvInterests = findViewById(R.id.rvInterests);
        btnSend = findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        linearAddPhotoFront = findViewById(R.id.linearAddPhotoFront);
        linearAddPhotoRear = findViewById(R.id.linearAddPhotoRear);
        linearAddPhotoFront.setOnClickListener(this);
        linearAddPhotoRear.setOnClickListener(this);
        llPassportText = findViewById(R.id.llPassportText);
        ivAddImage = findViewById(R.id.ivAddImage);
        ivAddImage.setOnClickListener(this);
        ivPassportFront = findViewById(R.id.ivPassportFront);
        ivPassportRear = findViewById(R.id.ivPassportRear);

        // When moderation does not require a passport, the front, rear and explanatory views are
        // hidden; ID images from the template can still be loaded into the hidden views.
        if (!DataPersistence.getInstance().getProfile().getModeration().getPassportRequired()){
            linearAddPhotoFront.setVisibility(View.GONE);
            linearAddPhotoRear.setVisibility(View.GONE);
            llPassportText.setVisibility(View.GONE);
        }
        // Password changes are handled by a separate screen and are not part of the profile
        // request.
        findViewById(R.id.rvChangePassword).setOnClickListener(v -> {
            Intent intent = ChangePasswordActivity.newIntent(this);
            startActivity(intent);
        });
    }
    @Override
    public void onClick(View view) {
        // The two ID views and the profile image each pass their own pick code, which later tells
        // onActivityResult which image the result belongs to.
        switch (view.getId()) {
            case R.id.btnSend: {
                validateFields();
                break;
            }
            case R.id.ivAddImage: {
                checkPermissions(REQUEST_PROFILE_PICK);
                break;
            }
            case R.id.linearAddPhotoFront: {
                checkPermissions(REQUEST_ID_FRONT_PICK);
                break;
            }
            case R.id.linearAddPhotoRear: {
                checkPermissions(REQUEST_ID_REAR_PICK);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called from the template success callback. It first takes the user's saved interests, then
     * builds the profession and area maps, then the fields, then the interest grid. The casts
     * assume the model lists are ArrayList instances.
     */
    private void parseData(TemplateResponse response){
        selectedInterests = (ArrayList<String>) user.getChoices().getPreferences().getSelectedValues();
        profileParser = new ProfileParser();
        LinkedHashMap<String, String> professionMap = profileParser.getProfessionsMap(response);
        LinkedHashMap<String, String> areasMap = profileParser.getAreasMap(response);

        ArrayList<ChoiceValue> lstPreferences = (ArrayList<ChoiceValue>) response.getChoices().getPreferences().getValues();
        ArrayList<ProfileTemplate> profileList = (ArrayList<ProfileTemplate>) response.getProfileTemplate();
        displayFields(profileList, professionMap, areasMap);
        displayInterests(lstPreferences, selectedInterests);
    }

    private void displayInterests(ArrayList<ChoiceValue> lstPreferences, ArrayList<String> selectedPreferences){
        // The adapter is given the selectedInterests field itself, and its callback adds or
        // removes the tag in that same list, so the list sent by requestUpdateProfile reflects
        // every toggle.
        RecyclerView.LayoutManager  llm = new GridLayoutManager(this, 3);
        rvInterests.setLayoutManager(llm);
        InterestsRecyclerViewAdapter interestAdapter = new InterestsRecyclerViewAdapter(this, lstPreferences, selectedInterests, (tag, add) -> {
            if (add) {
                selectedInterests.add(tag);
            } else {
                selectedInterests.remove(tag);
            }
        });
        rvInterests.setAdapter(interestAdapter);
    }
    /**
     * Finds the user's entry with the same tag, ignoring case, and copies its privacy and required
     * flags. The value is copied only when non-null, so a template default survives. Only the
     * first match is used, and with no match the template is left as it came. Example: template
     * tag "FIRSTNAME" with a user entry "firstname" holding "Sam" gives the template value "Sam".
     */
    private void setUserValues(ProfileTemplate template){
        List<ProfileTemplate> userTemplate = user.getProfileTemplate();
        for (ProfileTemplate p: userTemplate){
            if (p.getTag().equalsIgnoreCase(template.getTag())){
                if (p.getValue() != null){
                    template.setValue(p.getValue());
                }
                template.setPrivate(p.isPrivate());
                template.setEnablePrivacy(p.isEnablePrivacy());
                template.setRequired(p.isRequired());
                break;
            }
        }
    }
    /**
     * Each template is first merged with the user's values and then turned into a view by its
     * type. Types other than 1, 3, 4, 6, 7 and 9 produce nothing, and images are shown directly
     * instead of being added to the list. REGISTRYNUMBER and AREA are collected so that
     * addHorizontalFields can pair them. All views reach the container only at the end, in
     * template order.
     */
    private void displayFields(ArrayList<ProfileTemplate> profileList,
                               LinkedHashMap<String, String> professionMap,
                               LinkedHashMap<String, String> areasMap){
        lstCustomViews = new ArrayList<>();
        ArrayList<ProfileTemplate> profileTemplates = new ArrayList<>();
        for (ProfileTemplate template: profileList){
            setUserValues(template);
            switch (template.getType()) {
                case 1: // text
                    int inputType = InputType.TYPE_CLASS_TEXT;
                    // A text field whose tag is exactly REGISTRYNUMBER is held back for the
                    // horizontal pair; every other text field gets its own view.
                    if (!template.getTag().equals(TAG_REGISTRY_NUMBER)){
                        if (template.getTag().equalsIgnoreCase(TAG_REGISTRY_NUMBER)){
                            inputType = InputType.TYPE_CLASS_NUMBER;
                        }
                        lstCustomViews.add(viewGenerator.addTextField(template,
                                getFieldProperties(template.getTag()),
                                getTextProfileField(template.getTag()), inputType));
                    }else {
                        // The pair view is built on the call where the second of REGISTRYNUMBER
                        // and AREA arrives.
                        profileTemplates.add(template);
                        addHorizontalFields(profileTemplates, areasMap);
                    }
                    break;
                case 7: { // mobile
                    // The generator's mobile view is cast to CustomNumerView; it writes into the
                    // shared mobile field.
                    CustomNumerView customView = (CustomNumerView) viewGenerator.addMobileField(template, mobile);
                    lstCustomViews.add(customView);
                    break;
                }
                case 6: { // email
                    lstCustomViews.add(viewGenerator.addEmailField(template, email));
                    break;
                }
                case 3: { // date
                    lstCustomViews.add(viewGenerator.addDateField(template, birthDate));
                    break;
                }
                case 4: { // image
                    // An image template with no value shows nothing. A tag matching PICTURE (any
                    // case) fills the profile image, and any other image tag fills the front ID
                    // view.
                    if (template.getValue() != null){
                        if (template.getTag().equalsIgnoreCase(TAG_PICTURE)){
                            displayProfileImage(template);
                        }else {
                            displayIdImage(template);
                        }
                    }
                    break;
                }
                case 9: { // select
                    if (!template.getTag().equals(TAG_AREA)) {
                        // The first saved profession overrides the template value when non-empty;
                        // get(0) needs the selected list to have at least one element.
                        if (!TextUtils.isEmpty(user.getChoices().getProfessions().getSelectedValues().get(0))) {
                            template.setValue(user.getChoices().getProfessions().getSelectedValues().get(0));
                        }
                        // The second condition makes this true whenever the other text is
                        // non-null, including an empty string.
                        if (!TextUtils.isEmpty(user.getChoices().getProfessions().getOtherText()) ||
                                user.getChoices().getProfessions().getOtherText() != null){
                            jobTitleOther.setJobTitleOtherText(user.getChoices().getProfessions().getOtherText());
                        }
                        lstCustomViews.add(viewGenerator.addJobField(template, professionMap, job, jobTitleOther));
                    }else {
                        // AREA joins the registry number in the pending pair, just as in the text
                        // case.
                        profileTemplates.add(template);
                        addHorizontalFields(profileTemplates, areasMap);
                    }
                }
            }
        }
        addFieldsToScreen();
    }

    /**
     * Builds the combined view only when exactly two templates are pending. The label, icon and
     * shared field come from element 0's tag, and element 1 is the area, which writes into
     * areaField. Example: REGISTRYNUMBER then AREA gives the sijel label with registryNumber and
     * the area choices. If AREA came first, getTextProfileField returns null and
     * getFieldProperties returns empty properties.
     */
    private void addHorizontalFields(ArrayList<ProfileTemplate> profileTemplates, LinkedHashMap<String, String> areasMap){
        if (profileTemplates.size() == 2){
            int inputType = InputType.TYPE_CLASS_NUMBER;
            lstCustomViews.add(viewGenerator.addAreaAndRegistryFiled(
                    profileTemplates.get(0),
                    getFieldProperties(profileTemplates.get(0).getTag()),
                    getTextProfileField(profileTemplates.get(0).getTag()),
                    inputType, profileTemplates.get(1), areasMap, areaField));
        }
    }

    private void displayProfileImage(ProfileTemplate template){
        // Glide loads the bitmap in the background and persistImage copies it to PICTURE.jpg.
        // profilePhoto is then non-null, so the existing picture is included in the upload even
        // when it is not changed.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(template.getValue())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        profilePhoto = (persistImage(resource, TAG_PICTURE));
                    }
                });
        // The image is shown at once from the remote URI, before the Glide copy finishes.
        createRoundImage();
        ivAddImage.setImageURI(Uri.parse(template.getValue()));
    }

    private void displayIdImage(ProfileTemplate template){
        // Only the front ID view is filled. The bitmap is stored as PASSPORT.jpg in idPhoto, and
        // the view is set only once loading succeeds.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(template.getValue())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        idPhoto = (persistImage(resource, "PASSPORT"));
                        createRoundImage();
                        ivPassportFront.setImageBitmap(resource);
                    }
                });

    }

    private void createRoundImage(){
        // setRoundAsCircle makes the image a circle, so the 5f corner radius has no visible
        // effect; the border is 2 pixels in the app's blue color.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setBorder(ContextCompat.getColor(this, R.color.blue), 2.0f);
        roundingParams.setRoundAsCircle(true);
        // Removing the placeholder keeps the default add-image graphic from showing behind the
        // chosen photo.
        ivAddImage.getHierarchy().setPlaceholderImage(null);
        ivAddImage.getHierarchy().setRoundingParams(roundingParams);
    }

    private void addFieldsToScreen(){
        // Each CustomView from the generator is cast to View; views are appended below whatever
        // the layout already holds.
        for (CustomView view: lstCustomViews){
            container.addView((View) view);
        }
    }

    /**
     * Gives the label and icon for the five text tags; any other tag gets a FieldProperties with
     * nothing set.
     */
    private FieldProperties getFieldProperties(String tag){
        FieldProperties properties = new FieldProperties();
        switch (tag) {
            case TAG_FIRST_NAME: {
                properties.setFieldName(getString(R.string.name));
                properties.setDrawable(R.drawable.ic_login_username);
                break;
            }
            case TAG_FATHER_NAME: {
                properties.setFieldName(getString(R.string.father_name));
                properties.setDrawable(R.drawable.ic_login_username);
                break;
            }
            case TAG_LAST_NAME: {
                properties.setFieldName(getString(R.string.last_name));
                properties.setDrawable(R.drawable.ic_login_username);
                break;
            }
            case TAG_ADDRESS: {
                properties.setFieldName(getString(R.string.address));
                properties.setDrawable(R.drawable.address);
                break;
            }
            case TAG_REGISTRY_NUMBER: {
                properties.setFieldName(getString(R.string.sijel));
                properties.setDrawable(R.drawable.sijel);
                break;
            }
        }
        return properties;
    }

    /**
     * Returns the shared instance that the view fills and requestUpdateProfile sends; an unknown
     * tag returns null.
     */
    private ProfileField getTextProfileField(String tag){
        switch (tag) {
            case TAG_FIRST_NAME: {
                return firstName;
            }
            case TAG_FATHER_NAME: {
                return fatherName;
            }
            case TAG_LAST_NAME: {
                return lastName;
            }
            case TAG_ADDRESS: {
                return address;
            }
            case TAG_REGISTRY_NUMBER: {
                return registryNumber;
            }
        }
        return null;
    }

    private void checkPermissions(int type){
        // Storage and camera permissions are requested together, and the picker opens only when
        // all three are granted; any denial ends the flow with no message.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()){
                            showPicker(type);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing an explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
    public void showPicker(int type) {
        // The gallery intent is the chooser's main target and the camera intent is offered as an
        // extra option. The pick code is the request code, so the result is routed to the right
        // image.
        Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryintent.setType("image/*");

        Intent cameraIntent = getCameraIntent();

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, galleryintent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Select from:");

        Intent[] intentArray = { cameraIntent };
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooser, type);
    }

    private Intent getCameraIntent(){
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a camera app, the intent is returned with no output extra, and mediaFileTemp
        // keeps whatever value it had before.
        if (takePictureIntent.resolveActivity(ApplicationContext.getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                mediaFileTemp = GlobalMethods.createMediaFile(GlobalMethods.folderPath, ".png");
            } catch (IOException ex) {
                // Error occurred while creating the File
                mediaFileTemp = null;
            }
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (mediaFileTemp != null && Environment.MEDIA_MOUNTED.equals(state)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageCaptureUri =FileProvider.getUriForFile(EditProfileActivity.this,
                            ApplicationContext.getContext().getPackageName() + ".provider", mediaFileTemp);
                } else {
                    mImageCaptureUri = Uri.fromFile(mediaFileTemp);
                }
            } else {
                // This fallback URI is attached only when a file was created but external storage
                // is not mounted.
                mImageCaptureUri = Uri.parse("content://" + ApplicationContext.getContext().getPackageName() + "/");
            }
            if (mediaFileTemp != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            }
        }
        return takePictureIntent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // filePath stays "" unless a crop result's extras provide a path.
        String filePath = "";
        String caption = "";
        if (resultCode == RESULT_OK) {
            // A result URI means the gallery answered, and a crop result means the photo was
            // copied, so the camera temp file is deleted. A pick without a URI means the camera
            // wrote to mediaFileTemp, and its path is used below.
            if (data != null && (data.getData() != null || requestCode == REQUEST_PROFILE_CROP
                    || requestCode == REQUEST_ID_FRONT_CROP || requestCode == REQUEST_ID_REAR_CROP) && mediaFileTemp != null)
                mediaFileTemp.delete();
            // Only logs the path; the switch below decides what to do with the result.
            if (mediaFileTemp != null)
                Log.d("imagePath", mediaFileTemp.getPath());
            switch (requestCode) {

                case REQUEST_PROFILE_PICK:

                    // A gallery result carries a URI that is turned into a file path; otherwise
                    // the camera wrote to mediaFileTemp. Either path is resized and sent to the
                    // matching crop request.
                    String imagePath = data != null && data.getData() != null ?
                            getImageLinkFromData(data) : mediaFileTemp.getPath();
                    resizeFresco(imagePath, REQUEST_PROFILE_CROP);
                    break;

                case REQUEST_PROFILE_CROP:
                    if (data != null) {
                        Bundle pickedPhotoData = data.getExtras();

                        if (pickedPhotoData != null) {
                            // The crop screen returns the final path under "image_file_path"; the
                            // caption is read but not used on this screen.
                            caption = pickedPhotoData.getString("image_caption");
                            filePath = pickedPhotoData.getString("image_file_path");
                            if (filePath != null) {
                                profilePhoto = filePath;
                                createRoundImage();
                                ivAddImage.setImageURI(Uri.parse("file://" + profilePhoto));
                            }
                        }
                    }
                    break;

                case REQUEST_ID_FRONT_PICK:
                    String idImagePath = data != null && data.getData() != null ?
                            getImageLinkFromData(data) : mediaFileTemp.getPath();
                    resizeFresco(idImagePath, REQUEST_ID_FRONT_CROP);
                    break;

                case REQUEST_ID_FRONT_CROP:
                    if (data != null) {
                        Bundle pickedPhotoData = data.getExtras();

                        if (pickedPhotoData != null) {
                            caption = pickedPhotoData.getString("image_caption");
                            filePath = pickedPhotoData.getString("image_file_path");
                        }
                        // filePath is "" rather than null when the extras are missing, so this
                        // check only rejects a missing key.
                        if (filePath != null) {
                            idPhoto = filePath;
                            ivPassportFront.setImageURI(Uri.parse(idPhoto));
                        }
                    }
                    break;

                case REQUEST_ID_REAR_PICK:
                    String idImagePathVerso = data != null && data.getData() != null ?
                            getImageLinkFromData(data) : mediaFileTemp.getPath();
                    resizeFresco(idImagePathVerso, REQUEST_ID_REAR_CROP);
                    break;

                case REQUEST_ID_REAR_CROP:
                    if (data != null) {
                        Bundle pickedPhotoData = data.getExtras();

                        if (pickedPhotoData != null) {
                            caption = pickedPhotoData.getString("image_caption");
                            filePath = pickedPhotoData.getString("image_file_path");
                        }
                        if (filePath != null) {
                            idPhotoVerso = filePath;
                            ivPassportRear.setImageURI(Uri.parse(idPhotoVerso));
                        }
                    }
                    break;
            }

        } else {
            // On cancel or failure, the camera temp file is removed and the superclass is not
            // called.
            if (mediaFileTemp != null && mediaFileTemp.exists())
                mediaFileTemp.delete();
            return;
        }
        // The superclass sees only successful results.
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Resolves a picked content URI to a file path by reading the MediaStore DATA column from the
     * first row. It expects the query to return a cursor with at least one row.
     */
    String getImageLinkFromData(Intent data){
        // Get the Image from data

        Uri selectedImage = data.getData();
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        // Get the cursor
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        // Move to first row
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        return imgDecodableString;
    }

    private void validateFields(){
        // The first invalid view stops the check with one generic message. The email pattern is
        // checked only after every view passes.
        for (CustomView view: lstCustomViews){
            if (!view.isValid()){
                Toast.makeText(this, getString(R.string.fill_fileds), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getValue()).matches()) {
            Toast.makeText(this, R.string.invalid_email, Toast.LENGTH_SHORT).show();
        }else
            try {
                requestUpdateProfile();
            } catch (Exception e) {
                // An exception from building the request is only printed, so the user gets no
                // message and the loader may not appear.
                e.printStackTrace();
            }
    }
    private void requestUpdateProfile() {
        // The fields are sent in this fixed order; areaField and job are filled by the pair view
        // and the job view.
        ArrayList<ProfileField> fields = new ArrayList<>();
        fields.add(firstName);
        fields.add(lastName);
        fields.add(fatherName);
        fields.add(birthDate);
        fields.add(registryNumber);
        fields.add(email);
        // The digits of the mobile value are converted by numberToEnglish before sending; this
        // also changes the shared mobile field.
        mobile.setValue(GlobalMethods.numberToEnglish(mobile.getValue()));
        fields.add(mobile);
        fields.add(address);
        fields.add(areaField);
        fields.add(job);


        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setPreferences(selectedInterests);
        request.setProfile(fields);
        request.setGuid(user.getGuid());
        request.setJobTitleOtherText(jobTitleOther.getJobTitleOtherText());
        UpdateProfile updateProfile = new UpdateProfile();
        updateProfile.setProfile(request);
        Log.d("testRequest", new Gson().toJson(request));
        Parcelable profile = Parcels.wrap(updateProfile);
        // imagePaths and keys are index-aligned, so the upload name at each index matches its
        // file: PASSPORT, PASSPORTVERSO, then PICTURE, skipping any that are null.
        ArrayList<String> imagePaths = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        if (idPhoto != null){
            imagePaths.add(idPhoto);
            keys.add("PASSPORT");
        }
        if (idPhotoVerso != null){
            imagePaths.add(idPhotoVerso);
            keys.add("PASSPORTVERSO");
        }
        if (profilePhoto != null){
            imagePaths.add(profilePhoto);
            keys.add("PICTURE");
        }
        // The loader stays visible until onReceiveResult gets result code 1, 2 or 3.
        showLoader(getString(R.string.loading));
        makeHitPUTMultipart(profile, "action.EDIT_PROFILE", imagePaths, keys, ApisWall.class);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // The body is read from the EXTRA_TEXT string as a raw BaseResponse for every result code,
        // before the switch.
        BaseResponse<String> response = new Gson().fromJson(resultData.getString(Intent.EXTRA_TEXT), BaseResponse.class);

        switch (resultCode) {
            // Code 0 changes nothing, so the loader stays on screen.
            case 0:
                break;
            case 1:
                dismissLoader();
                int status = response.getStatus();
                // The profile screen reloads when it gets RESULT_OK back.
                if (status == 1 || status == 102 || status == 103)
                    setResult(RESULT_OK);
                // Statuses 102 and 103 also open VerifyRegisterActivity on top of this screen.
                if (status == 102 || status == 103){
                    startActivity(new Intent(this, VerifyRegisterActivity.class));
                }
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                dismissLoader();
                Toast.makeText(this, "failure " + response.getMessage(), Toast.LENGTH_SHORT).show();
                break;

            case 3:
                dismissLoader();
                Toast.makeText(this, "failure " + response.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Decodes the file at link, corrects the rotation, re-encodes it as JPEG at quality 40 and
     * writes it back over the camera photo, or into a new file for a picked photo. It then sends
     * that file to CropImageActivity under id, so the crop result comes back to onActivityResult with the
     * matching crop request code.
     */
    void resizeFresco(String link, int id) {
        // This File is replaced on the next line; only the result of resizedPhotoFile is used.
        File image = new File(link);
        // A picked gallery photo stays as it is: the copy goes into a new file.
        image = GlobalMethods.resizedPhotoFile(link, mediaFileTemp);
        // With no target file, no crop screen is started, so the pick produces no image.
        if (image == null)
            return;
        try {
            // Makes sure the target exists before it is written; a failure is only printed.
            image.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is decoded from the source path, not from the target file, and its rotation
        // is corrected from the same source.
        Bitmap bmp = BitmapFactory.decodeFile(link);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp = CameraUtils.correctRotation(link, bmp);
        // JPEG at quality 40 keeps the file small before cropping; the whole image is held in
        // memory as bytes before writing.
        bmp.compress(Bitmap.CompressFormat.JPEG,
                40, bos);

        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(image);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            // A write failure is only printed, and the crop screen still starts with the target
            // path.
            e.printStackTrace();
        }
        Intent imageEditorIntent = new Intent(this, CropImageActivity.class);
        Bundle pickedPhotoData = new Bundle();
        pickedPhotoData.putString("image_file_path", image.getPath());
        // The crop screen is asked not to collect a caption.
        pickedPhotoData.putBoolean("ARG_IS_WITHCAPTION", false);
        imageEditorIntent.putExtras(pickedPhotoData);
        startActivityForResult(imageEditorIntent, id);
    }

    /**
     * The template is requested each time the screen is created. Success builds the whole form; a
     * failure is ignored, so no fields or interests appear.
     */
    private void getSignUpTemplate(){
        DefaultApiHandler apiHandler = new DefaultApiHandler();
        apiHandler.requestTemplate(new OnRequestTemplate() {
            @Override
            public void onSuccess(TemplateResponse templateResponse) {
                parseData(templateResponse);
            }

            @Override
            public void onFail(Exception t) {

            }
        });
    }
    /**
     * Writes the bitmap as a quality-100 JPEG named name.jpg in the app's private files directory,
     * replacing any earlier copy with that name. It returns the absolute path, or "" if any
     * exception occurs.
     */
    private String persistImage(Bitmap bitmap, String name) {
        File filesDir = getFilesDir();
        File imageFile = new File(filesDir, name + ".jpg");
        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();

            return imageFile.getAbsolutePath();
        } catch (Exception e) {

        }
        return "";
    }

}
