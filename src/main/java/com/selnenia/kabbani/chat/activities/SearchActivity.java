/*
 * Hosts two SearchFragment tabs in a FriendsViewPager, global at index 0 and nearby at index 1,
 * and starts location updates. Each received location is forwarded to the nearby tab. The location
 * service is started again when location is turned back on.
 */
package com.selnenia.kabbani.chat.activities;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.searchFriends.SearchFragment;
import com.selnenia.kabbani.components.viewPager.FriendsViewPager;
import com.selnenia.kabbani.components.viewPager.ViewPagerInteraction;
import com.selnenia.kabbani.location.LocationActivity;
import com.google.android.material.tabs.TabLayout;

public class SearchActivity extends LocationActivity implements SearchFragment.OnSearchInteractionListener, ViewPagerInteraction
{
    @BindView(R.id.view_pager)
    FriendsViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binding has to come before initializeViewPager, which uses viewPager.
        ButterKnife.bind(this);
        initializeViewPager();
        // The same call is repeated in onLocationTurnedOn, so updates resume after the user
        // enables location.
        startLocationService(true, false, false, 1);
        setTitleImage(R.drawable.chat_searchallchat);
        setTitleText(R.string.search);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
    }

    @Override
    public void onLocationReceived(Location location)
    {
        if (location != null) {
            // This assumes page 1 is the nearby SearchFragment added second in
            // initializeViewPager; changing the tab order would break the cast or send the
            // location to the wrong tab.
            SearchFragment nearbyFragment = (SearchFragment) viewPager.getFragmentAt(1);
            nearbyFragment.setLocation(location);
        }
    }

    @Override
    public void onLocationTurnedOn()
    {
        // Restarts location updates with the same arguments used in onCreate.
        startLocationService(true, false, false, 1);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_search;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver()
    {
        return null;
    }

    private void initializeViewPager()
    {
        viewPager.initialize(this, getSupportFragmentManager());
        // The newInstance argument matches the page index, 0 for global and 1 for nearby, which
        // onLocationReceived depends on.
        viewPager.addFragment( SearchFragment.newInstance(0),
                               getString(R.string.search_global), 0,
                               R.color.unselected_tab, R.color.white,
                               TabLayout.MODE_FIXED);
        viewPager.addFragment(SearchFragment.newInstance(1),
                              getString(R.string.search_nearby), 0,
                              R.color.unselected_tab, R.color.white,
                              TabLayout.MODE_FIXED);
        // Called after both fragments are added, so the pager and tabs are built with both pages.
        viewPager.notifyDataSetChanged();
    }

    @Override
    public void onSearchInteraction(Uri uri)
    {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

}
