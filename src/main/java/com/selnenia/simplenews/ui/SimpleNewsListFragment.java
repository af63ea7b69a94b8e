/*
 * Shows one category's news as a paged list, fetching pages for the category tag stored in its
 * arguments. Each page request goes through the news manager's API handler, with this fragment as
 * the listener. A swipe, and the first view creation, requests page 1 as a refresh, which replaces
 * the adapter's data; loadMore requests later pages, which are appended. Either request outcome
 * hides the progress bar and shows the list. Tapping a row opens a details fragment for that
 * item's guid through the manager's navigator.
 */
package com.selnenia.simplenews.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.fragment_life_cycle.BaseFragment;
import com.selnenia.simplenews.FragmentNavigator;
import com.selnenia.simplenews.R;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.network.news.NewsListener;
import com.selnenia.simplenews.network.news.NewsRequest;

import java.util.ArrayList;

public class SimpleNewsListFragment extends BaseFragment implements NewsListener, SwipeListener {

    /**
     * The tag is kept in the arguments bundle so getCategoryTag can read it back whenever the
     * fragment is recreated from those arguments.
     */
    public static SimpleNewsListFragment newInstance(String tag) {
        SimpleNewsListFragment fragment = new SimpleNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CATEGORY_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String ARG_CATEGORY_TAG = "arg_category_tag";

    //views
    private RecyclerView rvNews;
    private ProgressBar progressBar;

    //adapter
    private SimpleNewsAdapter adapter;

    //other
    private News selectedNews;

    //pagination
    private static final int PAGE_SIZE = 10;

    //navigation
    private FragmentNavigator fragmentNavigator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_news_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentNavigator = getNewsManager().getNavigator();

        new LinearLayoutManager(getActivity());

        rvNews = (RecyclerView) view.findViewById(R.id.rvNews);
        rvNews.setSwipeListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        adapter = new SimpleNewsAdapter(getActivity(), rvNews, getNewsManager());
        adapter.setOnItemClickedListener(getActivity(), 0, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data list, so the item is stored in
                // selectedNews before openDetailsFragment reads its guid.
                selectedNews = adapter.getData().get(position);
                openDetailsFragment();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // The adapter gets an injection only when the manager provides one.
        if (getNewsManager().getInjection() != null) {
            adapter.inject(getNewsManager().getInjection());
        }

        rvNews.setAdapter(adapter);
        rvNews.addDivider(getActivity().getResources().getDrawable(R.drawable.news_list_divider), false, false);

        // The list stays hidden behind the progress bar until the first request answers, either
        // through success or failure; onSwipe then loads page 1 as a refresh.
        showLoading(true);
        onSwipe();
    }

    private SimpleNewsManager getNewsManager() {
        return SimpleNewsManager.getInstance();
    }

    private String getCategoryTag() {
        // With no arguments the tag is empty, so the request still carries a one-element tag list.
        if (getArguments() != null) {
            return getArguments().getString(ARG_CATEGORY_TAG);
        }

        return "";
    }

    private void showLoading(boolean isShow) {
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rvNews.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Every request carries exactly one tag. isRefresh is handed to the API handler and comes back
     * in the listener callbacks, where it decides between replacing and appending.
     */
    private void getNews(int pageIndex, boolean isRefresh) {
        NewsRequest request = new NewsRequest();

        ArrayList<String> lstTags = new ArrayList<>();
        lstTags.add(getCategoryTag());
        request.setLstTags(lstTags);

        request.setPageIndex(pageIndex);
        request.setPageSize(PAGE_SIZE);

        getNewsManager().getApiHandler().requestNews(request, this, isRefresh);
    }

    private void openDetailsFragment() {
        SimpleNewsDetailsFragment fragment = SimpleNewsDetailsFragment.newInstance(selectedNews.getGuid());
        fragmentNavigator.loadFragment(BaseActivity.getCurrentActivity(), fragment, true);
    }

    @Override
    public void onNewsRequestSuccess(ArrayList<? extends News> lstNews, boolean isRefresh) {
        // A refresh replaces the list, while a later page is appended; the wildcard list is cast
        // to the adapter's element type.
        if (isRefresh)
            adapter.setData((ArrayList<News>) lstNews);
        else
            adapter.addData((ArrayList<News>) lstNews);
        showLoading(false);
    }

    @Override
    public void onNewsRequestFail(Exception e, boolean isRefresh) {
        Toast.makeText(getActivity(), "get news fail", Toast.LENGTH_SHORT).show();

        // Only a failed load-more tells the RecyclerView about the connection error; a failed
        // refresh just shows the toast and reveals the list.
        if (!isRefresh)
            rvNews.onConnectionError();

        showLoading(false);
    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void onSwipe() {
        // Page indexes start at 1, and a swipe always reloads from the first page.
        getNews(1, true);
    }

    @Override
    public void loadMore(int nextPageIndex) {
        // nextPageIndex is supplied by the RecyclerView through SwipeListener, and the result is
        // appended because isRefresh is false.
        getNews(nextPageIndex, false);
    }
}
