/*
 * Loads one job request through GetJobRequestUseCase and shows it in the layout the vacancy screen
 * also uses. Views a request has no data for are hidden. onCreate builds the use case, hides those
 * views, wires the edit button and starts the fetch. displayJobRequest stores the reply in
 * jobRequest, which the edit button hands to RequestJobActivity, and a RESULT_OK from that form is
 * passed back to the caller as this screen closes.
 */
package com.selnenia.kabbani.jobs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.jobs.networking.GetJobRequest.GetJobRequestEndpoint;
import com.selnenia.kabbani.jobs.networking.GetJobRequest.GetJobRequestEndpointImpl;
import com.selnenia.kabbani.jobs.networking.GetJobRequest.GetJobRequestRequestSchema;
import com.selnenia.kabbani.jobs.networking.GetJobRequest.GetJobRequestResponseSchema;
import com.selnenia.kabbani.jobs.networking.GetJobRequest.GetJobRequestUseCase;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.selnenia.kabbani.jobs.networking.data.JobRequestDetails;
import com.google.gson.Gson;

/**
 * Shows one job request fetched by its guid. Its owner gets an edit button that opens the request
 * form; an update or delete there is reported back with RESULT_OK, so the list reloads.
 */
public class RequestJobDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the request guid; newIntent and getJobRequest must both use this
     * constant.
     */
    public static final String EXTRA_REQUEST_GUID = "extra_request_guid";
    /**
     * Request code for the edit form; only results carrying it are handled in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    private GetJobRequestUseCase getJobRequestUseCase;
    /**
     * Last reply shown; null until the fetch succeeds.
     */
    private GetJobRequestResponseSchema jobRequest;

    public static Intent newIntent(Context context, String guid) {
        Intent intent = new Intent(context, RequestJobDetailsActivity.class);
        intent.putExtra(EXTRA_REQUEST_GUID, guid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.forasamal_blue);
        // The title uses the general jobs string, unlike the vacancy screen.
        setTitleText(R.string.jobs);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        // The use case is built here with its own UrlProvider and Gson.
        getJobRequestUseCase = new GetJobRequestUseCase(new GetJobRequestEndpointImpl(new UrlProvider(), new Gson()));
        // A request has no salary, website or image.
        findViewById(R.id.tvSalary).setVisibility(View.GONE);
        findViewById(R.id.tvWebsite).setVisibility(View.GONE);
        findViewById(R.id.ivImage).setVisibility(View.GONE);
        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the stored reply to the request form and waits for its result under
                // REQUEST_CODE_EDIT.
                startActivityForResult(RequestJobActivity.newIntent(RequestJobDetailsActivity.this, jobRequest), REQUEST_CODE_EDIT);
            }
        });
        // Fetched on every onCreate; the reply is not kept in the Bundle, so recreation loads it
        // again.
        getJobRequest();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_job_details;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // No ApiResultReceiver is used; the fetch reports through its listener.
        return null;
    }

    /**
     * Shows either the content or the progress bar, never both.
     */
    private void showLoading(boolean isLoading) {
        findViewById(R.id.content).setVisibility(isLoading ? View.GONE : View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void getJobRequest() {
        GetJobRequestRequestSchema request = new GetJobRequestRequestSchema();
        request.setGuid(getIntent().getStringExtra(EXTRA_REQUEST_GUID));
        request.setUserId(GlobalMethods.getUserID());
        // The progress bar is shown before the call and hidden again in both listener branches.
        showLoading(true);
        getJobRequestUseCase.getJobRequestAndNotify(request, new GetJobRequestUseCase.Listener() {
            @Override
            public void onGetJobRequestSuccess(GetJobRequestResponseSchema response) {
                showLoading(false);
                displayJobRequest(response);
            }

            @Override
            public void onGetJobRequestFail(GetJobRequestEndpoint.FailReason failReason) {
                showLoading(false);
                // A failure leaves the content visible but empty and shows a generic toast; the
                // fail reason is not read.
                Toast.makeText(RequestJobDetailsActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the reply before touching views so the edit button can pass it on. Only the first
     * details entry fills title, description and address; with a null or empty list those views
     * keep their layout text, while email, phone and the edit button are still set.
     */
    private void displayJobRequest(GetJobRequestResponseSchema jobRequest) {
        this.jobRequest = jobRequest;
        if (jobRequest.getDetails() != null && jobRequest.getDetails().size() > 0) {
            JobRequestDetails details = jobRequest.getDetails().get(0);
            // The title of a request is the applicant's full name.
            ((TextView) findViewById(R.id.tvTitle)).setText(details.getTitle());
            ((TextView) findViewById(R.id.tvDescription)).setText(details.getDescription());
            ((TextView) findViewById(R.id.tvAddress)).setText(details.getAddress());
        }
        ((TextView) findViewById(R.id.tvEmail)).setText(jobRequest.getEmailAddress());
        ((TextView) findViewById(R.id.tvPhone)).setText(jobRequest.getMobile());
        // Only the owner may edit or delete the request.
        findViewById(R.id.btnEdit).setVisibility(jobRequest.isOwner() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request was updated or deleted: the caller's list is stale.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            // The caller receives RESULT_OK and this screen closes rather than showing a request
            // that may be gone.
            setResult(RESULT_OK);
            finish();
        }
    }
}
