/*
 * Shows the jobs screen as a two-page swipeable pager whose tab titles come from the server.
 * onCreate builds the network use cases around one shared Gson and UrlProvider, then starts three
 * requests: tab titles, the job request template and the job vacancy template. Only the tab-title
 * result reaches the UI: on success it goes to initializeViewPager, which picks a title for each
 * page from the returned tabs and adds the available-jobs and requested-jobs fragments. The
 * remaining listener methods satisfy the fragment, tab and page interfaces without acting.
 */
package com.selnenia.kabbani.jobs;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.components.viewPager.FriendsViewPager;
import com.selnenia.kabbani.components.viewPager.ViewPagerInteraction;
import com.selnenia.kabbani.jobs.networking.GetAllJobs.GetAllJobsEndpoint;
import com.selnenia.kabbani.jobs.networking.GetAllJobs.GetAllJobsEndpointImpl;
import com.selnenia.kabbani.jobs.networking.GetAllJobs.GetAllJobsRequestSchema;
import com.selnenia.kabbani.jobs.networking.GetAllJobs.GetTabTitlesUseCase;
import com.selnenia.kabbani.jobs.networking.JobRequestTemplate.JobRequestTemplateResponseSchema;
import com.selnenia.kabbani.jobs.networking.JobRequestTemplate.JobRequestTemplateUseCase;
import com.selnenia.kabbani.jobs.networking.JobVacancyTemplate.JobVacancyTemplateResponseSchema;
import com.selnenia.kabbani.jobs.networking.JobVacancyTemplate.JobVacancyTemplateUseCase;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.selnenia.kabbani.jobs.networking.data.Tab;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

public class JobsActivity extends BaseActivity implements
        AvailableJobFragment.OnAvailableJobInteractionListener, RequestedJobFragment.OnJobRequestInteractionListener,
        ViewPagerInteraction {

    /**
     * Bound by ButterKnife.bind in onCreate and null until then, so initializeViewPager depends on
     * that bind having run first.
     */
    @BindView(R.id.view_pager)
    FriendsViewPager viewPager;


    private UrlProvider urlProvider;
    private JobVacancyTemplateUseCase jobVacancyTemplateUseCase;
    private JobRequestTemplateUseCase jobRequestTemplateUseCase;

    private GetTabTitlesUseCase getTabTitlesUseCase;
    private GetAllJobsEndpointImpl getAllJobsEndpoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds viewPager before any of the requests below are started, so the tab-title callback
        // finds the view in place.
        ButterKnife.bind(this);
        Gson gson = new Gson();
        urlProvider = new UrlProvider();

        jobVacancyTemplateUseCase = new JobVacancyTemplateUseCase(urlProvider, gson);
        jobRequestTemplateUseCase = new JobRequestTemplateUseCase(urlProvider, gson);
        getAllJobsEndpoint = new GetAllJobsEndpointImpl(urlProvider, gson);
        // The tab-title use case wraps the all-jobs endpoint, so getAllJobsEndpoint has to be
        // created on the line above before it is passed in here.
        getTabTitlesUseCase = new GetTabTitlesUseCase(getAllJobsEndpoint);


        setTitleImage(R.drawable.forasamal_blue);
        setTitleText(R.string.jobs);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        // Only the tab-title result feeds the view pager; the two template results are received
        // without being stored in this activity.
        getTabTitles();
        getJobRequestTemplate();
        getJobVacancyTemplate();
    }

    private void getJobRequestTemplate() {
        jobRequestTemplateUseCase.getJobRequestTemplate(new JobRequestTemplateUseCase.Listener() {
            @Override
            public void onGetJobRequestTemplateSuccess(JobRequestTemplateResponseSchema response) {

            }

            @Override
            public void onGetJobRequestTemplateFail(JobRequestTemplateUseCase.FailReason failReason) {

            }
        });
    }

    private void getJobVacancyTemplate() {
        jobVacancyTemplateUseCase.getJobVacancyTemplate(new JobVacancyTemplateUseCase.Listener() {
            @Override
            public void onGetJobVacancyTemplateSuccess(JobVacancyTemplateResponseSchema response) {

            }

            @Override
            public void onGetJobVacancyTemplateFail(JobVacancyTemplateUseCase.FailReason failReason) {

            }
        });
    }

    /**
     * Asks the all-jobs endpoint for page 0 with a page size of 1, empty search and tag filters
     * and the current user's id; the listener receives only the list of tabs, which is all this
     * screen uses.
     */
    private void getTabTitles() {
        GetAllJobsRequestSchema requestSchema = new GetAllJobsRequestSchema();
        requestSchema.setSearch("");
        requestSchema.setPageIndex(0);
        requestSchema.setPageSize(1);
        requestSchema.setUserGuid(GlobalMethods.getUserID());
        requestSchema.setTag("");
        getTabTitlesUseCase.getTabTitles(requestSchema, new GetTabTitlesUseCase.Listener() {
            @Override
            public void onGetTabTitlesSuccess(ArrayList<Tab> tabs) {
                // The pager is built only after the tabs arrive, so its page titles come from the
                // server response.
                initializeViewPager(tabs);
            }

            @Override
            public void onGetTabTitleFail(GetAllJobsEndpoint.FailReason failReason) {

            }
        });


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jobs;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    /**
     * Walks every tab: a tag equal to JOBREQUEST, ignoring case, supplies the requested-jobs
     * title, and any other tag supplies the available-jobs title, so with several other tabs the
     * last one wins. Each title is the name of the tab's first detail entry and stays empty if no
     * matching tab arrives. For tabs [tag jobRequest named Requests, tag VACANCY named Vacancies],
     * jobTitle becomes Vacancies and requestTitle Requests.
     */
    private void initializeViewPager(ArrayList<Tab> tabTitles) {
        String jobTitle = "";
        String requestTitle = "";
        for (Tab tab : tabTitles) {
            if (tab.getTag().equalsIgnoreCase("JOBREQUEST"))
                requestTitle = tab.getDetails().get(0).getName();
            else
                jobTitle = tab.getDetails().get(0).getName();
        }
        // The pager is initialised before pages are added, available jobs first and requested jobs
        // second, and notifyDataSetChanged runs only after both additions so the pager picks up
        // both pages.
        viewPager.initialize(this, getSupportFragmentManager());
       viewPager.addFragment(AvailableJobFragment.newInstance(), jobTitle, 0, R.color.unselected_tab, R.color.white, 1);
        viewPager.addFragment(RequestedJobFragment.newInstance(), requestTitle, 0, R.color.unselected_tab, R.color.white, 1);
        viewPager.notifyDataSetChanged();
        viewPager.setSwipable(true);
    }

    /**
     * The interaction URIs sent by the two fragments are ignored here.
     */
    @Override
    public void onAvailableJobInteraction(Uri uri) {

    }

    @Override
    public void onJobRequestInteraction(Uri uri) {

    }

    /**
     * Tab and page callbacks required by ViewPagerInteraction take no action.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
