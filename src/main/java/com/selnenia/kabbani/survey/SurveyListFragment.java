/*
 * Shows the surveys of one Period in a list and fetches them again from the server on swipe or
 * after a survey screen returns RESULT_OK. The period comes in through newInstance and is rebuilt
 * from its JSON argument in onCreate if the field is empty. After each successful fetch it is
 * replaced by the period with the matching tag. onViewCreated builds the URL provider, endpoint
 * and use case, then sets up the list, then fills it. initData is the one place that loads the
 * period's surveys into the adapter and switches between the list and the no-results text.
 */
package com.selnenia.kabbani.survey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.kabbani.BaseFragment;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.ads.injections.AdsInjection;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.survey.data.UrlProvider;
import com.selnenia.kabbani.survey.data.getSurveys.GetSurveysEndpoint;
import com.selnenia.kabbani.survey.data.getSurveys.GetSurveysEndpointImpl;
import com.selnenia.kabbani.survey.data.getSurveys.GetSurveysRequest;
import com.selnenia.kabbani.survey.data.getSurveys.GetSurveysUseCase;
import com.selnenia.kabbani.survey.data.schemas.Period;
import com.selnenia.kabbani.survey.data.schemas.Survey;

import java.util.ArrayList;
import java.util.List;

public class SurveyListFragment extends BaseFragment implements SwipeListener {

    /**
     * Request code for the details screen; onActivityResult refreshes only for this code together
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_SURVEY = 1337;
    private static final String ARG_PERIOD = "period";
    private RecyclerView recyclerView;
    private TextView tvNoResults;
    /**
     * Period whose surveys are shown; replaced after each successful fetch by the server's period
     * with the same tag.
     */
    private Period period;
    private SurveyListAdapter adapter;

    private UrlProvider urlProvider;
    private GetSurveysEndpointImpl getSurveysEndpoint;
    private GetSurveysUseCase surveysUseCase;

    public static SurveyListFragment newInstance(Period period) {
        SurveyListFragment surveyListFragment = new SurveyListFragment();
        surveyListFragment.period = period;
        // Also kept as JSON in the arguments, which a fragment recreated by the system gets back.
        Bundle args = new Bundle();
        args.putString(ARG_PERIOD, new Gson().toJson(period));
        surveyListFragment.setArguments(args);
        return surveyListFragment;
    }

    public SurveyListFragment() {
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets the field directly, so the argument is parsed only when the field is
        // empty, as in a fragment the system recreated.
        if (period == null && getArguments() != null)
            period = new Gson().fromJson(getArguments().getString(ARG_PERIOD), Period.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built before the list is set up, so surveysUseCase already exists by the time a swipe
        // can call getSurveys.
        urlProvider = new UrlProvider();
        getSurveysEndpoint = new GetSurveysEndpointImpl(urlProvider);
        surveysUseCase = new GetSurveysUseCase(getSurveysEndpoint);

        recyclerView = view.findViewById(R.id.recyclerView);
        tvNoResults = view.findViewById(R.id.tvNoResults);

        // initRecyclerView must run first because initData calls setData on the adapter it
        // creates.
        initRecyclerView();
        initData();
    }

    private void initRecyclerView() {

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                mLinearLayoutManager.getOrientation());

        // The divider drawable is read through the current activity's resources, not through this
        // fragment's.
        dividerItemDecoration.setDrawable(BaseActivity.getCurrentActivity()
                .getResources().getDrawable(R.drawable.survey_list_divider));

        recyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        adapter = new SurveyListAdapter(getActivity(), recyclerView);

        //inject ads
        adapter.inject(AdsInjection.injectSURVEYAds(getActivity()));

        // A click casts the item at that position to Survey and opens its details; long clicks do
        // nothing.
        adapter.setOnItemClickedListener(BaseActivity.getCurrentActivity(), 0, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openDetailsScreen((Survey) adapter.getData().get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        recyclerView.setAdapter(adapter);
        // The fragment handles swipes itself: onSwipe starts a fetch, while loadMore and
        // onSwipeConnectionError do nothing.
        recyclerView.setSwipeListener(this);
    }

    private void initData() {

        if (period != null && period.getSurveys() != null) {
            // Copied into a new list so the adapter does not share the period's list. An empty but
            // non-null list still shows the list and hides the no-results text.
            ArrayList<Survey> lstSurveys = new ArrayList<>(period.getSurveys());

            adapter.setData(lstSurveys);
            showRecyclerView(true);
        } else {
            showRecyclerView(false);
        }
    }

    private void openDetailsScreen(Survey survey) {
        // Only the survey's guid is passed on; the result of the details screen comes back to
        // onActivityResult under REQUEST_CODE_SURVEY.
        Intent intent = SurveyDetailsActivity.newIntent(getActivity(), survey.getGuid());
        startActivityForResult(intent, REQUEST_CODE_SURVEY);
    }


    private void showRecyclerView(boolean isOnline) {
        // true shows the list and hides the no-results text; false does the reverse.
        recyclerView.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        tvNoResults.setVisibility(isOnline ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadMore(int page) {
    }

    @Override
    public void onSwipe() {
        getSurveys();
    }

    @Override
    public void onSwipeConnectionError() {

    }

    /**
     * Does nothing while the period is null, since it reads period.getTag(). Page number and page
     * size are both sent as 0.
     */
    private void getSurveys() {
        if (period == null) {
            return;
        }

        String userId = GlobalMethods.getUserID();

        GetSurveysRequest getSurveysRequest = new GetSurveysRequest();
        // The same user ID is sent as both guid and userId.
        getSurveysRequest.setPeriodTag(period.getTag());
        getSurveysRequest.setGuid(userId);
        getSurveysRequest.setUserId(userId);
        getSurveysRequest.setPageNumber(0);
        getSurveysRequest.setPageSize(0);
        surveysUseCase.getSurveysAndNotify(getSurveysRequest, new GetSurveysUseCase.Listener() {
            @Override
            public void onGetSurveysSuccess(List<Period> listOfPeriods) {
                // The server returns a list of periods. Only the first one whose tag matches the
                // current tag, ignoring case, replaces period and redraws the list. If none
                // matches, nothing changes, and failures are ignored.
                for (Period p : listOfPeriods) {
                    if (p.getTag().equalsIgnoreCase(period.getTag())) {
                        period = p;
                        initData();
                        break;
                    }
                }
            }

            @Override
            public void onGetSurveysFailed(GetSurveysEndpoint.FailReason reason) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A survey that finished with RESULT_OK starts the same fetch as a swipe, so the list is
        // reloaded from the server.
        if (requestCode == REQUEST_CODE_SURVEY && resultCode == Activity.RESULT_OK) {
            onSwipe();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
