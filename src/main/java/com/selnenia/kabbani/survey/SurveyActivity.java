/*
 * Shows the current user's surveys grouped into periods, one tab per period, over a view pager
 * that can lay out right to left. onCreate builds the chain of URL provider, endpoint and use
 * case, looks up the views, then requests the periods for the user. On success the listener fills
 * the pager and hides the progress bar; on failure it only hides the progress bar, so no tabs
 * appear. The direction of the tab strip follows the current language. The first two tabs get
 * inflated custom views, each titled from the first detail of its period.
 */
package com.selnenia.kabbani.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.survey.data.UrlProvider;
import com.selnenia.kabbani.survey.data.getSurveys.GetSurveysEndpoint;
import com.selnenia.kabbani.survey.data.getSurveys.GetSurveysEndpointImpl;
import com.selnenia.kabbani.survey.data.getSurveys.GetSurveysRequest;
import com.selnenia.kabbani.survey.data.getSurveys.GetSurveysUseCase;
import com.selnenia.kabbani.survey.data.schemas.Period;
import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SurveyActivity extends BaseActivity {

    private RtlViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter adapter;

    private ProgressBar progressBar;

    private GetSurveysEndpointImpl getSurveysEndpoint;
    private GetSurveysUseCase surveysUseCase;
    private UrlProvider urlProvider;

    /**
     * Builds the explicit intent that callers use to open this screen; it carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SurveyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.survey);
        setTitleColor(R.color.blue);
        setTitleImage(R.drawable.estebyanblue);
        setHomeAsUpIndicator(R.drawable.back);
        // Order matters here: the use case must exist before getSurveys calls it. The views must
        // be looked up before its listener touches progressBar and viewPager.
        initUseCase();
        initViews();
        getSurveys();

    }

    private void initUseCase() {
        urlProvider = new UrlProvider();
        getSurveysEndpoint = new GetSurveysEndpointImpl(urlProvider);
        surveysUseCase = new GetSurveysUseCase(getSurveysEndpoint);
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * The current user ID is sent as both the guid and the user ID of the request. Page number and
     * page size are both sent as 0.
     */
    private void getSurveys() {
        String guid = GlobalMethods.getUserID();
        GetSurveysRequest request = new GetSurveysRequest();
        request.setGuid(guid);
        request.setUserId(guid);
        Integer integer = 0;
        request.setPageNumber(integer);
        request.setPageSize(integer);
        surveysUseCase.getSurveysAndNotify(request, new GetSurveysUseCase.Listener() {
            @Override
            public void onGetSurveysSuccess(List<Period> lstPeriod) {
                initViewPager(lstPeriod);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onGetSurveysFailed(GetSurveysEndpoint.FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Expects lstPeriod to be an ArrayList with at least two periods, each holding at least one
     * detail. The adapter receives it through a cast, and tabs 0 and 1 are titled from get(0) and
     * get(1).
     */
    private void initViewPager(List<Period> lstPeriod) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), (ArrayList<Period>) lstPeriod);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Arabic gives a right-to-left tab strip; every other language code gives left-to-right.
        if (getCurrentLanguage().getLanguage().equalsIgnoreCase("ar")) {
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Each tab layout is inflated with a null parent, so it is attached only when it is set as
        // a tab's custom view below.
        View view = LayoutInflater.from(this).inflate(R.layout.events_custom_tab, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.events_ended_custom_view, null);
        // Adding The Custom Views To The Tab Layout At Specific Positions.
        TextView tvNewest = view.findViewById(R.id.tvTabTitle);
        tvNewest.setText(lstPeriod.get(0).getDetails().get(0).getTitle());

        TextView tvOldest = view2.findViewById(R.id.tvTabTitle);
        tvOldest.setText(lstPeriod.get(1).getDetails().get(0).getTitle());

        // setupWithViewPager must run first so that these tabs exist. Setting a custom view
        // replaces the default tab text with the inflated layout.
        tabLayout.getTabAt(0).setCustomView(view);
        tabLayout.getTabAt(1).setCustomView(view2);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_survey;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }
}
