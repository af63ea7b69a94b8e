/*
 * Hosts two pagers: an auto-scrolling banner of featured news and a tabbed pager with one news
 * list per category. onViewCreated finds the views, sets the tab colours and layout direction,
 * then sends the featured and category requests through the manager's API handler, with this
 * fragment as listener. Each success callback builds the matching adapter and attaches it to its
 * pager. A failure only prints the stack trace, leaving that pager without an adapter. Selecting a
 * banner page opens the details of that news item.
 */
package com.selnenia.simplenews.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selnenia.core.common_resources.fragment_life_cycle.BaseFragment;
import com.selnenia.simplenews.R;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.data.models.Category;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.network.category.CategoryListener;
import com.selnenia.simplenews.network.category.CategoryRequest;
import com.selnenia.simplenews.network.featured.FeaturedListener;
import com.selnenia.simplenews.network.featured.FeaturedRequest;
import com.selnenia.simplenews.ui.autoscroll_viewpager.AutoScrollViewPager;
import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ViewPagerFragment extends BaseFragment implements CategoryListener, FeaturedListener, BannerAdapter.PageSelectedListener {

    public static ViewPagerFragment newInstance() {
        return new ViewPagerFragment();
    }

    private AutoScrollViewPager pager;
    private CirclePageIndicator indicator;
    private SmartTabLayout tabLayout;
    private RtlViewPager viewPager;

    private ViewPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }

    private SimpleNewsManager getNewsManager() {
        return SimpleNewsManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The language comes from the API header's "language" entry, and defaults to "en" when the
        // manager has no header map.
        String language = getNewsManager().getApiHeader() != null ?
                (String) getNewsManager().getApiHeader().get("language") :
                "en";

        pager = (AutoScrollViewPager) view.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        tabLayout = (SmartTabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setDefaultTabTextColor(getColorStateList());

        viewPager = (RtlViewPager) view.findViewById(R.id.view_pager);

        // Only "ar", in any letter case, makes the tab strip right-to-left; every other language
        // gives left-to-right.
        if ("ar".equalsIgnoreCase(language)) {
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }


        // Each callback touches only its own pager, so nothing here depends on which of the two
        // answers arrives first.
        getNewsManager().getApiHandler().requestFeatured(new FeaturedRequest(), this);

        getNewsManager().getApiHandler().requestCategories(new CategoryRequest(), this);

    }


    @Override
    public void onCategoryRequestSuccess(ArrayList<? extends Category> lstCategory) {
        setCategories(lstCategory);
    }

    @Override
    public void onCategoryRequestFail(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onFeaturedRequestSuccess(ArrayList<? extends News> lstFeatured) {
        setFeatured(lstFeatured);
    }

    @Override
    public void onFeaturedRequestFail(Exception e) {
        e.printStackTrace();
    }

    private void setCategories(ArrayList<? extends Category> lstCategory) {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one. Each category success builds a fresh adapter, and the tab layout is bound after
        // setAdapter so its tabs are built from the adapter's page titles.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), lstCategory);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    private void setFeatured(ArrayList<? extends News> lstFeatured) {
        // This local adapter shadows the field, so the banner adapter is not kept on the fragment.
        BannerAdapter adapter = new BannerAdapter(getChildFragmentManager(), lstFeatured, this);
        pager.setAdapter(adapter);
    }

    private void openDetailsFragment(String newsGuid) {
        SimpleNewsDetailsFragment fragment = SimpleNewsDetailsFragment.newInstance(newsGuid);
        getNewsManager().getNavigator().loadFragment(getActivity(), fragment, true);
    }

    private ColorStateList getColorStateList() {
        // Selected tabs are white and all others dark grey. The negated attribute matches the
        // unselected state, and the first matching row wins, so the order of the rows matters.
        int states[][] = {{android.R.attr.state_selected}, {-android.R.attr.state_selected}};
        int colors[] = {Color.WHITE, ContextCompat.getColor(getActivity(), R.color.darkGrey)};

        return new ColorStateList(states, colors);
    }

    @Override
    public void onPageSelected(News news) {
        openDetailsFragment(news.getGuid());
    }
}
