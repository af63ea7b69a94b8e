/*
 * Shows a searchable list of job vacancies. Once the view exists it wires up the adapter, the
 * swipe and scroll listeners, and then requests the first ten VACANCY jobs for the current user.
 * Typing in the search field, pulling to refresh and a RESULT_OK from the detail screen all send
 * the same request with the field's text. lastRequestId numbers each request so that only the
 * newest success fills the adapter. Tapping a row opens that vacancy's details for a result, and
 * the host activity must implement OnAvailableJobInteractionListener or attaching throws.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

import net.cachapa.expandablelayout.ExpandableLayout;

public class AvailableJobFragment extends Fragment implements SwipeListener, OnUserInteractionListener  {
    /**
     * onActivityResult matches this code to decide whether to reload after the detail screen
     * closes.
     */
    public static final int REQUEST_CODE_REFRESH = 1337;
    @BindView(R.id.add_image)
    ImageView addJobIV;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    AvailableJobsAdapter availableJobsAdapter;
    private OnAvailableJobInteractionListener mListener;
    Unbinder unbinder;
    private UrlProvider urlProvider;
    private GetAllJobsEndpointImpl getAllJobsEndpoint;
    private GetAllJobsUseCase getAllJobsUseCase;
    /**
     * This counts the requests sent, and its current value marks the only request whose success
     * may update the list.
     */
    private int lastRequestId;

    /**
     * The null checks matter because the views are cleared after onDestroyView while a reply may
     * still arrive.
     */
    private void showLoading(boolean flag) {
        if (content != null)
            content.setVisibility(flag ? View.GONE : View.VISIBLE);
        if (progressBar != null)
            progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public static AvailableJobFragment newInstance() {
        AvailableJobFragment fragment = new AvailableJobFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // These are built once per fragment instance, so every request goes through the same use
        // case.
        urlProvider = new UrlProvider();
        getAllJobsEndpoint =
                new GetAllJobsEndpointImpl(urlProvider, new Gson());
        getAllJobsUseCase = new GetAllJobsUseCase(getAllJobsEndpoint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_available_job, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSearchListener();
        // The adapter must exist before getJobVacancies runs, because the success callback writes
        // into it.
        recyclerView.setAdapter(availableJobsAdapter = new AvailableJobsAdapter(getActivity(), recyclerView));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.setSwipeListener(this);
        availableJobsAdapter.setOnItemClickLister(this);
        // The first load uses an empty search and shows the spinner.
        getJobVacancies("", true);
        // Collapse the header while scrolling down, expand it while scrolling up
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero falls into the else branch and expands the header.
                if (dy > 0)
                    ((ExpandableLayout) view.findViewById(R.id.expandable_layout)).collapse();
                else
                    ((ExpandableLayout) view.findViewById(R.id.expandable_layout)).expand();
            }
        });
    }


    private void getJobVacancies(String s, boolean flag) {
        GetAllJobsRequestSchema getAllJobsRequestSchema = new GetAllJobsRequestSchema();
        getAllJobsRequestSchema.setUserGuid(GlobalMethods.getUserID());
        getAllJobsRequestSchema.setTag("VACANCY");
        // The request is always page 1 with size 10, so at most ten jobs are shown, and loadMore
        // requests nothing further.
        getAllJobsRequestSchema.setPageSize(10);
        getAllJobsRequestSchema.setPageIndex(1);
        getAllJobsRequestSchema.setSearch(s);
        showLoading(flag);
        // The pre-increment gives this call its own id. For example, the third request gets 3, and
        // if a fourth starts before the third answers, the third's success is dropped.
        final int requestId = ++lastRequestId;
        getAllJobsUseCase.getAllJobsAndNotify(getAllJobsRequestSchema, new GetAllJobsUseCase.Listener() {
            @Override
            public void onGetAllJobsSuccess(Tab response) {
                // A stale reply returns before it touches the spinner or the data.
                if (requestId != lastRequestId) return;
                showLoading(false);
                availableJobsAdapter.setData((ArrayList<Job>) response.getJobs());
            }

            @Override
            public void onGetAllJobsFail(GetAllJobsEndpoint.FailReason failReason) {
                // A failure only hides the spinner, and the list keeps its earlier rows.
                showLoading(false);
            }
        });
    }

    private void setSearchListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends its own request without the spinner. Replies can arrive out of
                // order, and only the reply to the latest request fills the list.
                getJobVacancies(s.toString(), false);
            }
        });
    }

    /**
     * The call is forwarded only while attached, because mListener is null before onAttach and
     * after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onAvailableJobInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here means mListener is non-null for the whole attached period.
        if (context instanceof OnAvailableJobInteractionListener) {
            mListener = (OnAvailableJobInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAvailableJobInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which is why showLoading and onActivityResult check
        // them for null.
        unbinder.unbind();
    }

    @Override
    public void onSwipe() {
        // A pull to refresh reloads with the search the field holds.
        getJobVacancies(searchEt.getText().toString(),true);
    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(int page) {

    }

    @Override
    public void onItemSelected(View v, int position) {
        // The position indexes the adapter's current data, and that job's Guid is passed to the
        // detail screen.
        Intent i = JobVacancyDetailsActivity.newIntent(getActivity(), ((Job) availableJobsAdapter.getData().get(position)).getGuid());
        startActivityForResult(i, REQUEST_CODE_REFRESH);
    }

    @Override
    public void onItemDeleted(View v, int position) {

    }

    @Override
    public void onItemChecked(View v, int position, boolean isChecked) {

    }

    /**
     * Three ids are bound but only add_image has a case, so clicks on the other two do nothing.
     */
    @OnClick({R.id.add_image, R.id.expand_collapse_iv, R.id.container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_image:
                LauncherActivity.openCreateJobActivity(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads with the field's search when the detail screen reports RESULT_OK.
        if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            getJobVacancies(searchEt == null ? "" : searchEt.getText().toString(), true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Hosts implement this to receive the URIs sent by onButtonPressed.
     */
    public interface OnAvailableJobInteractionListener {
        void onAvailableJobInteraction(Uri uri);
    }
}
