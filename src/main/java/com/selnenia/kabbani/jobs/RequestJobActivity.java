/*
 * Shows a form for a job request, in create or edit mode depending on whether the launching intent
 * carries EXTRA_JOB_REQUEST, as newIntent sets it. onCreate reads the job request and job vacancy
 * templates from the JobTemplatesCache singleton, fills the country and experience spinners from
 * them and, in edit mode, copies the passed request into the fields and selects its spinner
 * entries. The send button validates the form and routes to the update use case in edit mode or
 * the create use case otherwise; the delete button removes the passed request. Each use case
 * reports back through a listener that shows a toast and, on success, finishes the activity.
 */
package com.selnenia.kabbani.jobs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.Utils.ValidatorUtils;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.components.spinner.SpinnerInteraction;
import com.selnenia.kabbani.jobs.networking.CreateJobRequest.CreateJobRequestSchema;
import com.selnenia.kabbani.jobs.networking.CreateJobRequest.CreateJobRequestUseCase;
import com.selnenia.kabbani.jobs.networking.DeleteJobRequest.DeleteJobRequestSchema;
import com.selnenia.kabbani.jobs.networking.DeleteJobRequest.DeleteJobRequestUseCase;
import com.selnenia.kabbani.jobs.networking.GetJobRequest.GetJobRequestResponseSchema;
import com.selnenia.kabbani.jobs.networking.JobRequestTemplate.Experience;
import com.selnenia.kabbani.jobs.networking.JobRequestTemplate.JobRequestTemplateResponseSchema;
import com.selnenia.kabbani.jobs.networking.JobVacancyTemplate.Country;
import com.selnenia.kabbani.jobs.networking.JobVacancyTemplate.JobVacancyTemplateResponseSchema;
import com.selnenia.kabbani.jobs.networking.UpdateJobRequest.UpdateJobRequestSchema;
import com.selnenia.kabbani.jobs.networking.UpdateJobRequest.UpdateJobRequestUseCase;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RequestJobActivity extends BaseActivity implements SpinnerInteraction, View.OnClickListener {
    /**
     * Key under which newIntent stores the request to edit; its presence alone switches the screen
     * to edit mode in both onCreate and validateAndSendData.
     */
    public static final String EXTRA_JOB_REQUEST = "extra_job_request";
    @BindView(R.id.etFullName)
    EditText etFullName;

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.etEmail)
    EditText etEmail;

    @BindView(R.id.etDescription)
    EditText etDescription;

    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.spinnerCountry)
    AppCompatSpinner spinnerCountry;

    @BindView(R.id.spinnerExperience)
    AppCompatSpinner spinnerExperience;

    @BindView(R.id.btnSend)
    Button btnSend;

    @BindView(R.id.btnDelete)
    Button btnDelete;

    private UrlProvider urlProvider;
    /**
     * Filled from JobTemplatesCache in getCacheData; either may be null, which displayData checks
     * for but setInput does not, so edit mode requires both to be cached.
     */
    private JobRequestTemplateResponseSchema jobRequestTemplate;
    private JobVacancyTemplateResponseSchema jobVacancyTemplate;
    private CreateJobRequestUseCase createJobRequestUseCase;
    private UpdateJobRequestUseCase updateJobRequestUseCase;
    private DeleteJobRequestUseCase deleteJobRequestUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.forasamal_blue);
        setTitleText(R.string.jobs);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        // Both buttons share this activity as their listener; onClick tells them apart by view id.
        btnSend.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        Gson gson = new Gson();
        urlProvider = new UrlProvider();
        // All three use cases share one Gson and one UrlProvider instance.
        createJobRequestUseCase = new CreateJobRequestUseCase(urlProvider, gson);
        deleteJobRequestUseCase = new DeleteJobRequestUseCase(urlProvider, gson);
        updateJobRequestUseCase = new UpdateJobRequestUseCase(urlProvider, gson);

        // Order matters: the templates must be copied into fields before displayData builds the
        // spinner adapters, and the adapters must exist before setInput can select spinner
        // positions.
        getCacheData();
        displayData();
        if (getIntent().hasExtra(EXTRA_JOB_REQUEST)) {
            setInput();
            // In edit mode the send button is relabelled Update and the delete button is made
            // visible.
            btnSend.setText("Update");
            btnDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_request_job;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    /**
     * Spinner choices are read directly when sending, so selection events need no handling here.
     */
    @Override
    public void onSpinnerItemSelected(int position, String name, long id) {

    }

    private void getCacheData() {
        jobRequestTemplate = JobTemplatesCache.getInstance().getJobRequestTemplateResponse();
        jobVacancyTemplate = JobTemplatesCache.getInstance().getJobVacancyTemplateResponse();
    }

    private void displayData() {
        // Each spinner is filled only when its template and list are present; otherwise it is left
        // without an adapter. The cast requires the returned list to be an ArrayList at run time.
        if (jobVacancyTemplate != null && jobVacancyTemplate.getCountries() != null) {
            ArrayList<Country> countries = (ArrayList<Country>) jobVacancyTemplate.getCountries();
            setCountrySpinnerData(countries);
        }

        if (jobRequestTemplate != null && jobRequestTemplate.getExperience() != null) {
            ArrayList<Experience> experiences = (ArrayList<Experience>) jobRequestTemplate.getExperience();
            setExperienceSpinnerData(experiences);
        }
    }

    /**
     * Both setters use the platform dropdown item layout; ArrayAdapter renders each entry through
     * its toString, so Experience and Country decide their own labels.
     */
    private void setExperienceSpinnerData(ArrayList<Experience> experiences) {
        ArrayAdapter<Experience> adapter = new ArrayAdapter<Experience>(this, android.R.layout.simple_spinner_dropdown_item, experiences);
        spinnerExperience.setAdapter(adapter);
    }

    private void setCountrySpinnerData(ArrayList<Country> countries) {
        ArrayAdapter<Country> adapter = new ArrayAdapter<Country>(this, android.R.layout.simple_spinner_dropdown_item, countries);
        spinnerCountry.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                validateAndSendData();
                break;

            case R.id.btnDelete:
                deleteJobRequest();
                break;
        }

    }

    /**
     * Collects every field, taking the tag of the selected experience and country rather than
     * their display text, so both spinners need a selected item. The email is the only value left
     * out of the non-empty check, so it may be submitted blank. Education is always sent as an
     * empty tag.
     */
    private void validateAndSendData() {
        String fullName = etFullName.getText().toString();
        String email = etEmail.getText().toString();
        String fullDescription = etDescription.getText().toString();
        String address = etAddress.getText().toString();
        String experience = ((Experience) spinnerExperience.getSelectedItem()).getTag();
        String country = ((Country) spinnerCountry.getSelectedItem()).getTag();
        String phone = etPhone.getText().toString();

        if (ValidatorUtils.areStringsNotEmpty(fullName, fullDescription, address, experience, phone, country)) {
            // Update and create schemas carry the same fields, except that the update also carries
            // the guid of the request passed in the intent.
            if (getIntent().hasExtra(EXTRA_JOB_REQUEST)) {
                UpdateJobRequestSchema updateJobRequestSchema = new UpdateJobRequestSchema();
                updateJobRequestSchema.setAddress(address);
                updateJobRequestSchema.setCountryTag(country);
                updateJobRequestSchema.setDescription(fullDescription);
                updateJobRequestSchema.setEducationTag("");
                updateJobRequestSchema.setEmailAddress(email);
                updateJobRequestSchema.setExperienceTag(experience);
                updateJobRequestSchema.setFullName(fullName);
                // Both branches send the logged-in user's guid from DataPersistence as the user
                // id.
                updateJobRequestSchema.setUserID(DataPersistence.getInstance().getLogin().getGuid());
                updateJobRequestSchema.setGuid(getJobRequest().getGuid());
                updateJobRequestSchema.setMobile(phone);
                updateJobRequest(updateJobRequestSchema);
            } else {
                CreateJobRequestSchema createJobRequestSchema = new CreateJobRequestSchema();
                createJobRequestSchema.setAddress(address);
                createJobRequestSchema.setCountryTag(country);
                createJobRequestSchema.setDescription(fullDescription);
                createJobRequestSchema.setEducationTag("");
                createJobRequestSchema.setEmailAddress(email);
                createJobRequestSchema.setExperienceTag(experience);
                createJobRequestSchema.setFullName(fullName);
                createJobRequestSchema.setMobile(phone);
                createJobRequestSchema.setUserID(DataPersistence.getInstance().getLogin().getGuid());
                createJobRequest(createJobRequestSchema);
            }
        } else {
            // Any empty required value keeps the form open and only shows the required-field
            // message.
            Toast.makeText(this, getString(R.string.filed_Required), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs the request passed in the intent, since its guid names what to delete. On success it
     * shows the server's message, returns RESULT_OK and closes; on failure it stays open with a
     * generic error.
     */
    private void deleteJobRequest() {
        DeleteJobRequestSchema deleteJobRequestSchema = new DeleteJobRequestSchema();
        deleteJobRequestSchema.setGuid(getJobRequest().getGuid());
        deleteJobRequestSchema.setUserId(DataPersistence.getInstance().getLogin().getGuid());

        deleteJobRequestUseCase.deleteJobRequest(deleteJobRequestSchema, new DeleteJobRequestUseCase.Listener() {
            @Override
            public void onDeleteJobRequestSuccess(String message) {
                Toast.makeText(RequestJobActivity.this, message, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onDeleteJobRequestFail(DeleteJobRequestUseCase.FailReason failReason) {
                Toast.makeText(RequestJobActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Create success shows the approval message and finishes without setResult, so the caller
     * receives the default cancelled result, unlike update and delete, which return RESULT_OK.
     */
    private void createJobRequest(CreateJobRequestSchema schema) {
        createJobRequestUseCase.createJobRequest(schema, new CreateJobRequestUseCase.Listener() {
            @Override
            public void onCreateJobRequestSuccess(String message) {
                Toast.makeText(RequestJobActivity.this, getString(R.string.job_request_approval), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCreateJobRequestFail(CreateJobRequestUseCase.FailReason failReason) {
                Toast.makeText(RequestJobActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateJobRequest(UpdateJobRequestSchema schema) {
        updateJobRequestUseCase.updateJobRequest(schema, new UpdateJobRequestUseCase.Listener() {
            @Override
            public void onUpdateJobRequestSuccess(String message) {
                Toast.makeText(RequestJobActivity.this, getString(R.string.job_request_approval), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onUpdateJobRequestFail(UpdateJobRequestUseCase.FailReason failReason) {
                Toast.makeText(RequestJobActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the edit-mode intent; the request travels as a Serializable extra that getJobRequest
     * casts back.
     */
    public static Intent newIntent(Context context, GetJobRequestResponseSchema jobRequest) {
        Intent intent = new Intent(context, RequestJobActivity.class);
        intent.putExtra(EXTRA_JOB_REQUEST, jobRequest);
        return intent;
    }

    /**
     * Name, description and address come from the request's first detail entry, while phone and
     * email come from the request itself.
     */
    private void setInput() {
        GetJobRequestResponseSchema jobRequest = getJobRequest();
        etFullName.setText(jobRequest.getDetails().get(0).getTitle());
        etPhone.setText(jobRequest.getMobile());
        etEmail.setText(jobRequest.getEmailAddress());
        etDescription.setText(jobRequest.getDetails().get(0).getDescription());
        etAddress.setText(jobRequest.getDetails().get(0).getAddress());

        List<Country> lstCountry = jobVacancyTemplate.getCountries();
        List<Experience> lstExperience = jobRequestTemplate.getExperience();
        jobRequestTemplate.getEducation();

        // Selects the first country whose tag matches the request's, ignoring case; with countries
        // tagged ALPHA and BETA and a request tag of beta, the selection becomes 1. With no match
        // the spinner keeps its default selection.
        for (int i = 0; i < lstCountry.size(); i++) {
            if (lstCountry.get(i).getTag().equalsIgnoreCase(jobRequest.getCountryTag())) {
                spinnerCountry.setSelection(i);
                break;
            }
        }

        // Same first-match, case-insensitive search for experience, using the request's experience
        // tag.
        for (int i = 0; i < lstExperience.size(); i++) {
            if (lstExperience.get(i).getTag().equalsIgnoreCase(jobRequest.getExperienceTag())) {
                spinnerExperience.setSelection(i);
                break;
            }
        }
    }

    /**
     * Reads the extra anew on each call and returns null when it is absent, so callers that
     * dereference the result rely on edit mode.
     */
    public GetJobRequestResponseSchema getJobRequest() {
        return (GetJobRequestResponseSchema) getIntent().getSerializableExtra(EXTRA_JOB_REQUEST);
    }

}
