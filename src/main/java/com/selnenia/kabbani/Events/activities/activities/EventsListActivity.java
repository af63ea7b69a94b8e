/*
 * Sets up the events screen as a tab strip over a swipeable pager. onCreate configures the title
 * bar, hides the notifications menu and then builds the views. The pager gets its pages from
 * EventsViewPagerAdapter, and the tabs are created from those pages. The first two tabs then get
 * custom layouts.
 */
package com.selnenia.kabbani.Events.activities.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Events.activities.ViewPagerAdapter.EventsViewPagerAdapter;
import com.selnenia.kabbani.Events.activities.mockObjects.Period;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.components.viewPager.RtlViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class EventsListActivity extends BaseActivity{
    RtlViewPager vpEvents;



    TabLayout tlEvents;
    EventsViewPagerAdapter eventsViewPagerAdapter;
    ArrayList<Period> eventArrayList = new ArrayList<>();
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_events_list;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.calendar_blue);
        setTitleText(R.string.events);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        setMenuNotificationsVisible(false);
        initViews();
    }

    private void initViews() {
        tlEvents = findViewById(R.id.tlEvents);
        vpEvents = findViewById(R.id.vp_Events);
        eventsViewPagerAdapter = new EventsViewPagerAdapter(getSupportFragmentManager());
        vpEvents.setAdapter(eventsViewPagerAdapter);

        // Linking the tabs to the pager creates one tab per adapter page. This must come before
        // getTabAt, which returns null for an index with no tab, so the adapter needs at least two
        // pages.
        tlEvents.setupWithViewPager(vpEvents);
        // Inflating with a null parent means the root layout params of each tab layout are not
        // applied.
        View upComingEvents = LayoutInflater.from(this).inflate(R.layout.events_custom_tab, null);
        View endedEvents = LayoutInflater.from(this).inflate(R.layout.events_ended_custom_view, null);
        tlEvents.getTabAt(0).setCustomView(upComingEvents);
        tlEvents.getTabAt(1).setCustomView(endedEvents);


    }


}
