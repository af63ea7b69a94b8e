/*
 * Lists every job title in a three-column grid and opens a details screen for the one tapped.
 * onCreate sets up the title bar, attaches an adapter that shares the activity's lstJobs list, and
 * then requests all job titles. The success callback replaces the list contents and notifies the
 * adapter. A tap passes the job's tag, media URL and first details name to the launcher.
 */
package com.selnenia.kabbani.Directory.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Directory.RecyclerViewAdapter.DirectoryListAdapter;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.profile.Model.JobTitle;
import com.selnenia.kabbani.profile.Model.JobTitleDetails;
import com.selnenia.kabbani.profile.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnGetAllJobTitles;

import java.util.ArrayList;

public class DirectoryActivity extends BaseActivity implements View.OnClickListener, DirectoryListAdapter.OnJobClickListener {

    private RecyclerView rvDirectory;
    private DirectoryListAdapter adapter;
    /**
     * The adapter holds this same list, so it is filled in place. Assigning a new list to the
     * field would leave the adapter showing the old one.
     */
    private ArrayList<JobTitle> lstJobs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.dalilblue);
        setTitleText(R.string.directory);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_directory;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    private void initViews() {
        rvDirectory = findViewById(R.id.rvDirectory);
        initRecyclerView();
        try {
            // Exceptions thrown while starting the request are printed and dropped, and the grid
            // stays empty.
            getDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        // GridLayoutManager is a subclass of LinearLayoutManager, so the declared type accepts it.
        // A span count of 3 places three jobs in each row.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvDirectory.setLayoutManager(layoutManager);
        // The adapter must exist before getDirectory runs, because displayJobs notifies it.
        adapter = new DirectoryListAdapter(lstJobs, this);
        rvDirectory.setAdapter(adapter);
    }

    private void getDirectory() throws Exception {
        DefaultApiHandler apiHandler = new DefaultApiHandler();
        apiHandler.requestGetAllJobTitles(new OnGetAllJobTitles() {
            @Override
            public void onSuccess(ArrayList<JobTitle> response) {
                displayJobs(response);
            }

            @Override
            public void onFail(Exception error) {

            }
        });
    }

    private void displayJobs(ArrayList<JobTitle> jobList) {
        // Clearing first means a later response replaces the rows instead of adding to them. For
        // example, a second reply with 5 jobs leaves 5 rows, not 5 plus the earlier ones.
        lstJobs.clear();
        lstJobs.addAll(jobList);
        // Redraws every row, because the contents may have changed completely.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onItemClicked(JobTitle job) {
        // Reads the media URL and the first details entry, so a job without them fails here just
        // as it would when bound.
        LauncherActivity.openDirectoryDetailsActivity(this, job.getTag(), job.getMedia().getUrl(), ((JobTitleDetails) job.getDetails().get(0)).getName());
    }
}
