/*
 * Loads the "JOBREQUEST" list through GetAllJobsUseCase into an AvailableJobsAdapter and reloads
 * it when the user types, swipes, or returns from a changed request. Every load goes through
 * getJobRequests, which numbers each call in lastRequestId so that only the newest successful
 * reply fills the adapter. The views live in fields between onViewCreated and onDestroyView;
 * showLoading and the success listener check them for null because replies can arrive after the
 * view is gone. Tapping a row opens RequestJobDetailsActivity for a result.
 */
package com.selnenia.kabbani.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.selnenia.kabbani.jobs.networking.GetAllJobs.GetAllJobsEndpoint;
import com.selnenia.kabbani.jobs.networking.GetAllJobs.GetAllJobsEndpointImpl;
import com.selnenia.kabbani.jobs.networking.GetAllJobs.GetAllJobsRequestSchema;
import com.selnenia.kabbani.jobs.networking.GetAllJobs.GetAllJobsUseCase;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.selnenia.kabbani.jobs.networking.data.Job;
import com.selnenia.kabbani.jobs.networking.data.Tab;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The job requests tab: the "JOBREQUEST" list with search and pull to refresh, like the vacancies
 * tab. A row opens the request details, the add image opens a new job request. The host activity
 * must implement OnJobRequestInteractionListener.
 */
public class RequestedJobFragment extends Fragment implements SwipeListener, OnUserInteractionListener {

    /**
     * Request code for the details screen; a RESULT_OK carrying it triggers a reload.
     */
    public static final int REQUEST_CODE_REFRESH = 1337;

    private View content;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private AvailableJobsAdapter adapter;
    private OnJobRequestInteractionListener mListener;
    private GetAllJobsUseCase getAllJobsUseCase;
    /**
     * Id of the newest list call; each listener compares its own id with it.
     */
    private int lastRequestId;

    public static RequestedJobFragment newInstance() {
        RequestedJobFragment fragment = new RequestedJobFragment();
        // The arguments are an empty Bundle, and nothing reads them.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, not onViewCreated, so one use case serves every view this fragment
        // creates.
        getAllJobsUseCase = new GetAllJobsUseCase(new GetAllJobsEndpointImpl(new UrlProvider(), new Gson()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same screen as the vacancies tab.
        return inflater.inflate(R.layout.fragment_available_job, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view.findViewById(R.id.content);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recycler_view);
        // A new adapter is made for each created view, and the adapter field is then pointed at
        // it.
        recyclerView.setAdapter(adapter = new AvailableJobsAdapter(getActivity(), recyclerView));
        recyclerView.setSwipeListener(this);
        adapter.setOnItemClickLister(this);
        view.findViewById(R.id.add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new request form through LauncherActivity, passing the host activity.
                LauncherActivity.openRequestJobActivity(getActivity());
            }
        });
        ((EditText) view.findViewById(R.id.search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change reloads with the whole text and passes false, so typing shows no
                // progress bar.
                getJobRequests(s.toString(), false);
            }
        });
        // The first load uses an empty search and shows the progress bar.
        getJobRequests("", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply arriving after this finds no views and is dropped.
        content = null;
        progressBar = null;
        recyclerView = null;
    }

    private void showLoading(boolean flag) {
        if (content != null)
            content.setVisibility(flag ? View.GONE : View.VISIBLE);
        if (progressBar != null)
            progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void getJobRequests(String s, boolean flag) {
        GetAllJobsRequestSchema request = new GetAllJobsRequestSchema();
        request.setUserGuid(GlobalMethods.getUserID());
        request.setTag("JOBREQUEST");
        // Asks only for page 1 with a page size of 10; loadMore does nothing, so no further pages
        // are fetched.
        request.setPageSize(10);
        request.setPageIndex(1);
        request.setSearch(s);
        // Only the search box passes false, which keeps the list visible; the first load, a swipe
        // and a refresh after editing pass true and hide it behind the progress bar.
        showLoading(flag);
        // Pre-increment gives each call a new id. For example, typing "ab" starts calls 1 and 2;
        // if call 1 replies last, it is ignored because lastRequestId is 2.
        final int requestId = ++lastRequestId;
        getAllJobsUseCase.getAllJobsAndNotify(request, new GetAllJobsUseCase.Listener() {
            @Override
            public void onGetAllJobsSuccess(Tab tab) {
                // Only the reply to the latest request fills the list.
                if (requestId != lastRequestId) return;
                showLoading(false);
                // The check on the view keeps a reply that arrives after onDestroyView from
                // reaching the list; the cast needs getJobs to hold an ArrayList.
                if (recyclerView != null)
                    adapter.setData((ArrayList<Job>) tab.getJobs());
            }

            @Override
            public void onGetAllJobsFail(GetAllJobsEndpoint.FailReason failReason) {
                // A failure only hides the progress bar; the list keeps what it showed before.
                showLoading(false);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked on attach, so a host without the interface fails at once with a
        // RuntimeException.
        if (context instanceof OnJobRequestInteractionListener) {
            mListener = (OnJobRequestInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnJobRequestInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the old host.
        mListener = null;
    }

    @Override
    public void onSwipe() {
        // Reloads with the current search text so a refresh keeps the filter.
        getJobRequests(currentSearch(), true);
    }

    private String currentSearch() {
        View view = getView();
        // Reads the search box of the current view; with no view it falls back to "", which gives
        // the unfiltered list.
        return view == null ? "" : ((EditText) view.findViewById(R.id.search_et)).getText().toString();
    }

    @Override
    public void onSwipeConnectionError() {
    }

    @Override
    public void loadMore(int page) {
    }

    @Override
    public void onItemSelected(View v, int position) {
        // The position indexes the adapter's current data, so it must refer to the list last
        // passed to setData.
        Job job = (Job) adapter.getData().get(position);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // under REQUEST_CODE_REFRESH.
        startActivityForResult(RequestJobDetailsActivity.newIntent(getActivity(), job.getGuid()), REQUEST_CODE_REFRESH);
    }

    @Override
    public void onItemDeleted(View v, int position) {
    }

    @Override
    public void onItemChecked(View v, int position, boolean isChecked) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An edited or deleted request reloads the list.
        if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            getJobRequests(currentSearch(), true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnJobRequestInteractionListener {
        /**
         * The host must implement this; onAttach enforces it.
         */
        void onJobRequestInteraction(Uri uri);
    }
}
