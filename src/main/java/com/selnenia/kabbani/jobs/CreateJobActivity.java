/*
 * Lets a user create a new job vacancy or edit and delete an existing one through a form of text
 * fields, four spinners and an image. The spinners are filled from cached vacancy and request
 * templates, and when an existing vacancy arrives as an intent extra, its values are copied into
 * the form and the screen switches to update mode. An image comes from the gallery or the camera
 * after a permission check; it is rotated and re-encoded, then shown as a circular preview, and
 * its path is kept in imagePath for upload. Saving validates the fields, wraps a request schema
 * with Parceler and sends it as a multipart call. Results come back through onReceiveResult and
 * are matched by their action string.
 */
package com.selnenia.kabbani.jobs;

import android.Manifest;
import android.app.Activity;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.welletra.happychat.media.CircleProgressBarDrawable;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.ValidatorUtils;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.components.Graphics;
import com.selnenia.kabbani.components.spinner.SpinnerInteraction;
import com.selnenia.kabbani.jobs.networking.CreateJobVacancy.CreateJobVacancyRequestSchema;
import com.selnenia.kabbani.jobs.networking.DeleteJobVacancy.DeleteJobVacancyRequestSchema;
import com.selnenia.kabbani.jobs.networking.DeleteJobVacancy.DeleteJobVacancyUseCase;
import com.selnenia.kabbani.jobs.networking.GetJobVacancy.GetJobVacancyResponseSchema;
import com.selnenia.kabbani.jobs.networking.JobRequestTemplate.Experience;
import com.selnenia.kabbani.jobs.networking.JobRequestTemplate.JobRequestTemplateResponseSchema;
import com.selnenia.kabbani.jobs.networking.JobVacancyTemplate.Country;
import com.selnenia.kabbani.jobs.networking.JobVacancyTemplate.Department;
import com.selnenia.kabbani.jobs.networking.JobVacancyTemplate.JobVacancyTemplateResponseSchema;
import com.selnenia.kabbani.jobs.networking.JobVacancyTemplate.Position;
import com.selnenia.kabbani.jobs.networking.UpdateJobVacancy.UpdateJobVacancyRequestSchema;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.selnenia.kabbani.jobs.networking.data.VacancyDetails;
import com.selnenia.kabbani.wall.ApisWall;
import com.selnenia.kabbani.wall.CameraUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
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
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Whether the activity creates or updates depends only on whether the EXTRA_JOB_VACANCY extra is
 * present. Both onCreate and the save click check that same extra, so the mode stays fixed for the
 * life of the activity.
 */
public class CreateJobActivity extends BaseActivity implements SpinnerInteraction, ApiResultReceiver.Receiver {

    @BindView(R.id.image)
    SimpleDraweeView mSimpleDraweeView;

    @BindView(R.id.job_name)
    EditText etJobName;

    @BindView(R.id.job_details)
    EditText etJobDetails;

    @BindView(R.id.salary)
    EditText etSalary;

    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.etWebsite)
    EditText etWebsite;

    @BindView(R.id.etEmail)
    EditText etEmail;

    @BindView(R.id.ivPlaceholder)
    ImageView ivPlaceholder;

    @BindView(R.id.spinnerPosition)
    AppCompatSpinner spinnerPosition;

    @BindView(R.id.spinnerCountry)
    AppCompatSpinner spinnerCountry;

    @BindView(R.id.spinnerDepartment)
    AppCompatSpinner spinnerDepartment;

    @BindView(R.id.spinnerExperience)
    AppCompatSpinner spinnerExperience;

    @BindView(R.id.btnDelete)
    Button btnDelete;

    @BindView(R.id.save)
    AppCompatButton save;

    /**
     * Its presence in the launching intent switches the form to update mode. The Update label and
     * the delete button are only enabled when it is there.
     */
    public static final String EXTRA_JOB_VACANCY = "extra_job_vacancy";

    /**
     * The camera's output file, created by getCameraIntent and shared with onActivityResult and
     * resizeFresco. It is deleted when the pick is cancelled, or when a gallery URI is returned in
     * its place.
     */
    public File mediaFileTemp;

    public static final int IMAGE_REQUEST_CODE = 12312;

    /**
     * Both templates are loaded from JobTemplatesCache in getCacheData. They supply the spinner
     * lists and are also read directly by setInput to find selection indexes.
     */
    private JobVacancyTemplateResponseSchema jobVacancyTemplate;
    private JobRequestTemplateResponseSchema jobRequestTemplate;

    private DeleteJobVacancyUseCase deleteJobVacancyUseCase;

    private UrlProvider urlProvider;

    /**
     * Holds the path of the chosen image; null or empty means no image. A create request requires
     * it. An update attaches it only when it is set. resizeFresco resets it to null when decoding
     * or writing fails.
     */
    private String imagePath;

    @BindView(R.id.blue_line)
    View blueLine;

    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;

    /**
     * Builds the intent for edit mode. Callers that want a new vacancy start the activity without
     * this extra.
     */
    public static Intent newIntent(Context context, GetJobVacancyResponseSchema jobVacancy) {
        Intent intent = new Intent(context, CreateJobActivity.class);
        intent.putExtra(EXTRA_JOB_VACANCY, jobVacancy);
        return intent;
    }

    private GetJobVacancyResponseSchema getJobVacancy() {
        return (GetJobVacancyResponseSchema) getIntent().getSerializableExtra(EXTRA_JOB_VACANCY);
    }

    /**
     * Reading the spinners needs displayData to have given each spinner an adapter.
     * getSelectedItem returns null on a spinner with no adapter, and the cast-and-getTag chain
     * would then throw. Email is sent in both requests but is not in the required list, so it may
     * be empty.
     */
    private void validateFieldsAndSubmit(boolean isToUpdate) {

        String jobName = etJobName.getText().toString();
        String jobDetails = etJobDetails.getText().toString();
        String salary = etSalary.getText().toString();
        String address = etAddress.getText().toString();
        String website = etWebsite.getText().toString();
        String email = etEmail.getText().toString();

        String country = ((Country) spinnerCountry.getSelectedItem()).getTag();

        String department = ((Department) spinnerDepartment.getSelectedItem()).getTag();

        String position = ((Position) spinnerPosition.getSelectedItem()).getTag();

        String experience = ((Experience) spinnerExperience.getSelectedItem()).getTag();

        if (isToUpdate) {
            // An update does not require imagePath. The vacancy already has media, and
            // updateJobVacancy adds a Media part only when a new image was picked.
            if (!ValidatorUtils.areStringsNotEmpty(jobName, jobDetails, salary, address, website, country, department, position, experience)) {
                Toast.makeText(this, getString(R.string.filed_Required), Toast.LENGTH_SHORT).show();
                return;
            }
            UpdateJobVacancyRequestSchema requestData = new UpdateJobVacancyRequestSchema();
            requestData.setTitle(jobName);
            requestData.setDescription(jobDetails);
            requestData.setSalary(salary);
            requestData.setAddress(address);
            requestData.setWebsite(website);
            requestData.setEmail(email);
            requestData.setCountryTag(country);
            requestData.setDepartmentTag(department);
            requestData.setPositionTag(position);
            requestData.setExperienceTag(experience);
            requestData.setUserId(GlobalMethods.getUserID());
            // The guid comes from the launching extra, so the server can tell which vacancy to
            // change; the create request below has no guid.
            requestData.setGuid(getJobVacancy().getGuid());

            updateJobVacancy(requestData);
        } else {
            // A create request lists imagePath among the required strings, so a failed or missing
            // image pick stops the submit with the same required-field toast.
            if (!ValidatorUtils.areStringsNotEmpty(jobName, jobDetails, salary, address, website, country, department, position,
                    experience, imagePath)) {
                Toast.makeText(this, getString(R.string.filed_Required), Toast.LENGTH_SHORT).show();
                return;
            }
            CreateJobVacancyRequestSchema requestData = new CreateJobVacancyRequestSchema();
            requestData.setTitle(jobName);
            requestData.setDescription(jobDetails);
            requestData.setSalary(salary);
            requestData.setAddress(address);
            requestData.setWebsite(website);
            requestData.setEmail(email);
            requestData.setCountryTag(country);
            requestData.setDepartmentTag(department);
            requestData.setPositionTag(position);
            requestData.setExperienceTag(experience);
            requestData.setUserId(GlobalMethods.getUserID());

            createJobVacancy(requestData);
        }

    }

    /**
     * The delete button is only visible in edit mode, so getJobVacancy() is non-null here. On
     * success, RESULT_OK is returned to the caller before finishing; on failure, the form stays
     * open.
     */
    private void deleteJobVacancy() {
        DeleteJobVacancyRequestSchema requestData = new DeleteJobVacancyRequestSchema();
        requestData.setGuid(getJobVacancy().getGuid());
        requestData.setUserId(GlobalMethods.getUserID());
        deleteJobVacancyUseCase.deleteJobVacancy(requestData, new DeleteJobVacancyUseCase.Listener() {
            @Override
            public void onDeleteJobVacancySuccess() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onDeleteJobVacancyFail(DeleteJobVacancyUseCase.FailReason failReason) {
                Toast.makeText(CreateJobActivity.this, "error deleting", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The path and key lists are parallel: the entry at index 0 in paths is sent under the key at
     * index 0 in keys. When no new image was picked, both lists go out empty and only the wrapped
     * schema is sent. Unlike create, no loader is shown here.
     */
    private void updateJobVacancy(UpdateJobVacancyRequestSchema requestSchema) {
        Parcelable parcelable = Parcels.wrap(requestSchema);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePath)) {
            paths.add(imagePath);
            keys.add("Media");
        }
        makeHitMultipart(parcelable, "action.UPDATE_JOB_VACANCY", paths, keys, ApisWall.class);
    }

    /**
     * imagePath has already passed the required check in validateFieldsAndSubmit, so it is added
     * without an emptiness test. The loader shown here is dismissed in onReceiveResult.
     */
    private void createJobVacancy(CreateJobVacancyRequestSchema requestSchema) {
        Parcelable parcelable = Parcels.wrap(requestSchema);

        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();

        paths.add(imagePath);
        keys.add("Media");

        showLoader(getString(R.string.loading));
        makeHitMultipart(parcelable, "action.CREATE_JOB_VACANCY", paths, keys, ApisWall.class);
    }

    /**
     * Title, description and address come from the first entry of the job's details list; salary,
     * website and email come from the job itself. It reads both templates without null checks, so
     * it relies on the cache having held them.
     */
    private void setInput() {

        GetJobVacancyResponseSchema job = getJobVacancy();

        etJobName.setText(((VacancyDetails) job.getDetails().get(0)).getTitle());
        etJobDetails.setText(((VacancyDetails) job.getDetails().get(0)).getDescription());
        etSalary.setText(job.getSalary());
        etAddress.setText(((VacancyDetails) job.getDetails().get(0)).getAddress());
        etWebsite.setText(job.getWebsite());
        etEmail.setText(job.getEmailAddress());
        ivPlaceholder.setVisibility(View.GONE);

        // The server thumbnail replaces the hidden placeholder, so editing without picking a new
        // image still shows the current picture.
        mSimpleDraweeView.setImageURI(job.getMedia().getThumbnail());

        List<Country> lstCountry = jobVacancyTemplate.getCountries();

        List<Department> lstDepartment = jobVacancyTemplate.getDepartments();

        List<Position> lstPosition = jobVacancyTemplate.getPosition();

        List<Experience> lstExperience = jobRequestTemplate.getExperience();


        // Each spinner selects the first index whose tag matches case-insensitively. The indexes
        // line up with the adapters because displayData built them from these same template lists.
        // If no tag matches, the spinner keeps its default selection.
        for (int i = 0; i < lstCountry.size(); i++) {
            if (lstCountry.get(i).getTag().equalsIgnoreCase(job.getCountryTag())) {
                spinnerCountry.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < lstDepartment.size(); i++) {
            if (lstDepartment.get(i).getTag().equalsIgnoreCase(job.getDepartmentTag())) {
                spinnerDepartment.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < lstPosition.size(); i++) {
            if (lstPosition.get(i).getTag().equalsIgnoreCase(job.getPositionTag())) {
                spinnerPosition.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < lstExperience.size(); i++) {
            if (lstExperience.get(i).getTag().equalsIgnoreCase(job.getExperienceTag())) {
                spinnerExperience.setSelection(i);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(R.drawable.forasamal_blue);

        setTitleText(R.string.job_opportunities);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        urlProvider = new UrlProvider();
        deleteJobVacancyUseCase = new DeleteJobVacancyUseCase(urlProvider, new Gson());

        // Order matters: the cache must be read before displayData builds the adapters, and the
        // adapters must exist before setInput calls setSelection on them.
        getCacheData();
        displayData();


        if (getIntent().hasExtra(EXTRA_JOB_VACANCY)) {
            setInput();
            save.setText("Update");
            btnDelete.setVisibility(View.VISIBLE);
        }
    }

    private void getCacheData() {
        jobRequestTemplate = JobTemplatesCache.getInstance().getJobRequestTemplateResponse();

        jobVacancyTemplate = JobTemplatesCache.getInstance().getJobVacancyTemplateResponse();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_create_job;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    @Override
    public void onSpinnerItemSelected(int position, String tag, long id) {


    }


    public void openImagePicker() {


        // Asks for storage and camera permissions together. The picker opens only when all three
        // are granted; if any is refused, the tap does nothing.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showImagePicker();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request with no rationale UI, so the system dialog is
                        // shown again straight away.
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick removes the empty camera file prepared by getCameraIntent.
        // imagePath keeps its earlier value, so a previous pick survives a cancelled one.
        if (resultCode != RESULT_OK) {
            if (mediaFileTemp != null && mediaFileTemp.exists()) {
                mediaFileTemp.delete();
            }
            return;
        }

        // delete old / tmp images
        if (data != null && data.getData() != null && mediaFileTemp != null) {
            mediaFileTemp.delete();
        }


        // requestCode is not examined. A result that carries a data URI is treated as a gallery
        // pick and resolved through MediaStore; any other OK result is taken to be the camera
        // photo written to mediaFileTemp.
        imagePath = data != null && data.getData() != null ? getImageLinkFromData(data) : mediaFileTemp.getPath();


        resizeFresco(imagePath);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns early when GlobalMethods.resizedPhotoFile gives null, leaving imagePath as the
     * source path without a preview.
     */
    void resizeFresco(String iPath) {

        File photoFile = new File(iPath);
        // A picked gallery photo stays as it is: the copy goes into a new file.
        photoFile = GlobalMethods.resizedPhotoFile(iPath, mediaFileTemp);
        if (photoFile == null)
            return;
        try {
            // FileOutputStream further down also creates a missing file, so a failure here is only
            // logged.
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Bitmap bmp = BitmapFactory.decodeFile(iPath);
        // An undecodable source clears imagePath. A later create submit then fails the
        // required-field check instead of uploading a bad file.
        if (bmp == null) {
            imagePath = null;
            return;
        }


        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap is rotated via CameraUtils and written as a quality-100 JPEG over the camera
        // photo, or into a new file for a picked gallery photo.
        bmp = CameraUtils.correctRotation(iPath, bmp);
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapData = bos.toByteArray();


        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photoFile);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // A failed write also clears imagePath, so a half-written file is never sent.
            imagePath = null;
            return;
        }

        // The preview is built from the written copy, while imagePath still holds the source path
        // set in onActivityResult.
        onImageReceivedFromCamera(photoFile.getPath());

        ivPlaceholder.setVisibility(View.GONE);

    }

    /**
     * Generates a filename to represent a downsized version of an original image.
     * From original image string and returns similar string with _r (indicates resized)
     * eg: from "abc.jpg" will return "abc_r.jpg"
     *
     * @param link original image file link/path
     * @return resized image's link. By convention it will replace the . of extension with '_r.'
     */
    private String generateFileForResizedImage(String link) {
        // Splits on every dot but uses only the last piece as the extension, and cuts the name at
        // the last dot. For example, "/img/photo.v2.jpg" gives ext "jpg" and name "/img/photo.v2",
        // which returns "/img/photo.v2_r.jpg". The link must contain a dot: lastIndexOf returns -1
        // otherwise, and substring throws.
        String[] arr = link.split("\\.");

        String ext = arr[arr.length - 1];
        String name = link.substring(0, link.lastIndexOf("."));
        name = name + "_r" + "." + ext;

        return name;
    }

    void onImageReceivedFromCamera(String link) {

        String drawee_link;
        // Remote links go straight to Fresco. A local path is first passed to
        // Graphics.scaleDownImagePNG, which is given the source and the "_r" target path with
        // 512f, and the preview then loads from that target.
        if (link.toLowerCase().startsWith("http"))
            drawee_link = link;
        else {
            drawee_link = generateFileForResizedImage(link);

            Graphics.scaleDownImagePNG(link, drawee_link, 512f);
        }
        // A new hierarchy is set on each pick, so the preview is always circular, centre-fitted
        // and shows a progress ring while it loads.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setProgressBarImage(new CircleProgressBarDrawable())
                .setRoundingParams(RoundingParams.asCircle())
                .build();
        mSimpleDraweeView.setHierarchy(hierarchy);

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(drawee_link.startsWith("http") ? drawee_link : "file://" + drawee_link))
                .setResizeOptions(new ResizeOptions(100, 100))
                .build();
        // Passing the old controller lets Fresco reuse it instead of building a fresh one on every
        // pick.
        mSimpleDraweeView.setController(
                Fresco.newDraweeControllerBuilder()
                        .setOldController(mSimpleDraweeView.getController())
                        .setImageRequest(imageRequest)
                        .build());
    }


    /**
     * Resolves the file path of the image returned by the picker.
     *
     * @param data the result intent holding the image uri
     * @return the image's file path
     */
    String getImageLinkFromData(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // Asks the content resolver for the MediaStore DATA column of the returned URI and reads
        // the first row.
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        return imgDecodableString;
    }

    void showImagePicker() {
        // The gallery pick is the chooser's main intent, and the camera intent is added as an
        // extra option. Both return to onActivityResult under IMAGE_REQUEST_CODE.
        Intent gallIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallIntent.setType("image/*");

        Intent camIntent = getCameraIntent();

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, gallIntent);
        Intent intentSet[] = new Intent[1];
        intentSet[0] = camIntent;
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentSet);
        chooser.putExtra(Intent.EXTRA_TITLE, "Select from:");  // the title of the small window

        startActivityForResult(chooser, IMAGE_REQUEST_CODE);
    }

    /**
     * Creating the camera intent also creates mediaFileTemp as a side effect, before the user has
     * chosen between camera and gallery. onActivityResult later deletes it when the gallery was
     * used.
     */
    private Intent getCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(ApplicationContext.getContext().getPackageManager()) != null) {

            try {
                // An IOException here clears mediaFileTemp and returns the intent without an
                // output file.
                mediaFileTemp = GlobalMethods.createMediaFile(GlobalMethods.folderPath, ".png");
            } catch (IOException ex) {
                ex.printStackTrace();
                mediaFileTemp = null;
                return takePictureIntent;
            }

            Uri mImageCaptureUri;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mImageCaptureUri = FileProvider.getUriForFile(CreateJobActivity.this, ApplicationContext.getContext().getPackageName() + ".provider", mediaFileTemp);
            } else if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(mediaFileTemp);
            } else {
                // Without mounted storage, the URI points at the package's content root rather
                // than at mediaFileTemp.
                mImageCaptureUri = Uri.parse("content://" + ApplicationContext.getContext().getPackageName() + "/");
            }

            // Continue only if the File was successfully created
            if (mediaFileTemp != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

            }
        }
        return takePictureIntent;
    }


    @OnClick({R.id.image, R.id.btnDelete, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                openImagePicker();
                break;

            case R.id.btnDelete:
                deleteJobVacancy();
                break;

            case R.id.save:
                // The same extra check as in onCreate chooses between the update and create paths.
                if (getIntent().hasExtra(EXTRA_JOB_VACANCY))
                    validateFieldsAndSubmit(true);
                else
                    validateFieldsAndSubmit(false);
                break;
        }
    }

    /**
     * Each spinner gets an adapter only when its list is present. The casts require the template
     * getters to return ArrayList instances; any other List type would throw ClassCastException.
     */
    private void displayData() {

        if (jobVacancyTemplate != null) {
            if (jobVacancyTemplate.getDepartments() != null) {
                setDepartmentSpinnerData((ArrayList<Department>) jobVacancyTemplate.getDepartments());
            }

            if (jobVacancyTemplate.getCountries() != null) {
                setCountrySpinnerData((ArrayList<Country>) jobVacancyTemplate.getCountries());
            }

            if (jobVacancyTemplate.getPosition() != null) {
                setPositionSpinnerData((ArrayList<Position>) jobVacancyTemplate.getPosition());
            }
        }

        if (jobRequestTemplate != null && jobRequestTemplate.getExperience() != null) {
            setExperienceSpinnerData((ArrayList<Experience>) jobRequestTemplate.getExperience());
        }
    }

    /**
     * The spinner rows show each item's toString() through the platform dropdown layout; the four
     * setters differ only in item type and target spinner.
     */
    private void setExperienceSpinnerData(ArrayList<Experience> experience) {
        ArrayAdapter<Experience> experienceArrayAdapter = new ArrayAdapter<Experience>(this,
                android.R.layout.simple_spinner_dropdown_item, experience);
        spinnerExperience.setAdapter(experienceArrayAdapter);
    }

    private void setPositionSpinnerData(ArrayList<Position> position) {
        ArrayAdapter<Position> positionArrayAdapter = new ArrayAdapter<Position>(this,
                android.R.layout.simple_spinner_dropdown_item, position);
        spinnerPosition.setAdapter(positionArrayAdapter);
    }

    private void setCountrySpinnerData(ArrayList<Country> country) {
        ArrayAdapter<Country> countryArrayAdapter = new ArrayAdapter<Country>(this,
                android.R.layout.simple_spinner_dropdown_item, country);
        spinnerCountry.setAdapter(countryArrayAdapter);
    }

    private void setDepartmentSpinnerData(ArrayList<Department> departments) {
        ArrayAdapter<Department> departmentArrayAdapter = new ArrayAdapter<Department>(this,
                android.R.layout.simple_spinner_dropdown_item, departments);
        spinnerDepartment.setAdapter(departmentArrayAdapter);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Code 0 is ignored. Code 2 shows the connection error toast. Code 3 shows the server's
        // message, but only for a create. Code 1 ends the screen for both actions.
        switch (resultCode) {
            case 0:
                break;

            case 3:
                dismissLoader();
                String action = resultData.getString("action");
                // Only a create result is handled for code 3. An update result with this code just
                // dismisses the loader and leaves the form open.
                switch (action) {
                    case "action.CREATE_JOB_VACANCY":
                        BaseResponse res_updateMentor = new Gson().fromJson(resultData.getString(Intent.EXTRA_TEXT), BaseResponse.class);
                        Toast.makeText(this, res_updateMentor.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

            case 2:
                dismissLoader();
                Toast.makeText(this, getString(R.string.connection_erro), Toast.LENGTH_SHORT).show();
                break;

            case 1:
                dismissLoader();
                String action2 = resultData.getString("action");
                switch (action2) {
                    // A successful create finishes without setResult, whereas a successful update
                    // below returns RESULT_OK so the caller can react to the change.
                    case "action.CREATE_JOB_VACANCY":
                        BaseResponse res_job_vacancy = new Gson().fromJson(resultData.getString(Intent.EXTRA_TEXT), BaseResponse.class);
                        Toast.makeText(this, getString(R.string.job_vacancy_approval), Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case "action.UPDATE_JOB_VACANCY":
                        BaseResponse res_update_job_vacancy = new Gson().fromJson(resultData.getString(Intent.EXTRA_TEXT), BaseResponse.class);
                        Toast.makeText(this, getString(R.string.job_vacancy_approval), Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;

                }
                break;
        }
    }
}
