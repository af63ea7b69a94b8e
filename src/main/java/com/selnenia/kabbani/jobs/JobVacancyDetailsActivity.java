/*
 * Loads one vacancy through GetJobVacancyUseCase and fills the shared job-details layout from the
 * reply. onCreate builds the use case, wires the edit button and starts the fetch. Both listener
 * branches hide the progress bar; on success displayVacancy also stores the reply in the vacancy
 * field, which the edit button later hands to CreateJobActivity. A RESULT_OK from that form is
 * passed up to the caller before this screen closes.
 */
package com.selnenia.kabbani.jobs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.jobs.networking.GetJobVacancy.GetJobVacancyEndpoint;
import com.selnenia.kabbani.jobs.networking.GetJobVacancy.GetJobVacancyEndpointImpl;
import com.selnenia.kabbani.jobs.networking.GetJobVacancy.GetJobVacancyRequestSchema;
import com.selnenia.kabbani.jobs.networking.GetJobVacancy.GetJobVacancyResponseSchema;
import com.selnenia.kabbani.jobs.networking.GetJobVacancy.GetJobVacancyUseCase;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.selnenia.kabbani.jobs.networking.data.VacancyDetails;
import com.selnenia.simplenews.ImageLoaderImpl;
import com.google.gson.Gson;

/**
 * Shows one vacancy fetched by its guid. Its owner gets an edit button that opens the vacancy form;
 * an update or delete there is reported back with RESULT_OK, so the list reloads.
 */
public class JobVacancyDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the vacancy guid; newIntent writes it and getVacancy reads it back, so
     * both must use this constant.
     */
    public static final String EXTRA_VACANCY_GUID = "extra_vacancy_guid";
    /**
     * Request code for the edit form; onActivityResult only reacts to results that carry it.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    private GetJobVacancyUseCase getJobVacancyUseCase;
    /**
     * Last reply shown, set by displayVacancy and null until a fetch succeeds.
     */
    private GetJobVacancyResponseSchema vacancy;

    public static Intent newIntent(Context context, String guid) {
        Intent intent = new Intent(context, JobVacancyDetailsActivity.class);
        intent.putExtra(EXTRA_VACANCY_GUID, guid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.forasamal_blue);
        setTitleText(R.string.job_opportunities);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        // The use case is built here with its own UrlProvider and Gson rather than passed in.
        getJobVacancyUseCase = new GetJobVacancyUseCase(new GetJobVacancyEndpointImpl(new UrlProvider(), new Gson()));
        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the stored reply to the edit form and waits for its result under
                // REQUEST_CODE_EDIT.
                startActivityForResult(CreateJobActivity.newIntent(JobVacancyDetailsActivity.this, vacancy), REQUEST_CODE_EDIT);
            }
        });
        // The fetch runs on every onCreate and the reply is not saved in the Bundle, so a
        // recreated activity loads the vacancy again.
        getVacancy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_job_details;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // No ApiResultReceiver is used here; the fetch reports through the use case listener
        // instead.
        return null;
    }

    /**
     * Swaps the content container and the progress bar, so exactly one of the two is visible.
     */
    private void showLoading(boolean isLoading) {
        findViewById(R.id.content).setVisibility(isLoading ? View.GONE : View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void getVacancy() {
        GetJobVacancyRequestSchema request = new GetJobVacancyRequestSchema();
        request.setGuid(getIntent().getStringExtra(EXTRA_VACANCY_GUID));
        request.setUserId(GlobalMethods.getUserID());
        // Loading is shown before the call and cleared in both listener branches.
        showLoading(true);
        getJobVacancyUseCase.getJobVacancy(request, new GetJobVacancyUseCase.Listener() {
            @Override
            public void onGetJobVacancySuccess(GetJobVacancyResponseSchema response) {
                showLoading(false);
                displayVacancy(response);
            }

            @Override
            public void onGetJobVacancyFail(GetJobVacancyEndpoint.FailReason failReason) {
                showLoading(false);
                // On failure the content becomes visible again but stays unfilled; only a generic
                // toast is shown and failReason is not read.
                Toast.makeText(JobVacancyDetailsActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the reply first so the edit button has it, then fills the views. Only the first entry
     * of getDetails supplies title, description and address; with a null or empty list those three
     * views keep their layout text while the contact fields are still set.
     */
    private void displayVacancy(GetJobVacancyResponseSchema vacancy) {
        this.vacancy = vacancy;
        if (vacancy.getDetails() != null && vacancy.getDetails().size() > 0) {
            VacancyDetails details = vacancy.getDetails().get(0);
            ((TextView) findViewById(R.id.tvTitle)).setText(details.getTitle());
            ((TextView) findViewById(R.id.tvDescription)).setText(details.getDescription());
            ((TextView) findViewById(R.id.tvAddress)).setText(details.getAddress());
        }
        ((TextView) findViewById(R.id.tvSalary)).setText(vacancy.getSalary());
        ((TextView) findViewById(R.id.tvWebsite)).setText(vacancy.getWebsite());
        ((TextView) findViewById(R.id.tvEmail)).setText(vacancy.getEmailAddress());
        ((TextView) findViewById(R.id.tvPhone)).setText(vacancy.getMobile());
        // Without media the image view is left as it is; otherwise the thumbnail loads with a
        // placeholder.
        if (vacancy.getMedia() != null)
            ImageLoaderImpl.getInstance().load((ImageView) findViewById(R.id.ivImage), vacancy.getMedia().getThumbnail(), R.drawable.ic_placeholder);
        // Only the owner may edit or delete the vacancy.
        findViewById(R.id.btnEdit).setVisibility(vacancy.isOwner() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The vacancy was updated or deleted: the caller's list is stale.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            // Closing here means a vacancy that may have been deleted is not left on screen; the
            // caller gets RESULT_OK instead.
            setResult(RESULT_OK);
            finish();
        }
    }
}
