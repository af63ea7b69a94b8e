/*
 * Asks for the count of new requests on create, and acts on the result codes passed to
 * onReceiveResult. Code 0 shows the loader, code 1 builds the tabs with the count read from
 * data_received, and codes 2 and 3 build them with zero. initializeViewPager is guarded by
 * isPagerReady, so a repeated result cannot add the tabs twice. The sent tab is always given 0 new
 * requests.
 */
package com.selnenia.kabbani.chat.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.selnenia.kabbani.chat.friendsRequest.FriendsRequestListFragment;
import com.selnenia.kabbani.components.viewPager.FriendsViewPager;
import com.selnenia.kabbani.components.viewPager.ViewPagerInteraction;
import com.google.android.material.tabs.TabLayout;

/**
 * Friend requests in two tabs, received first and sent second. The count of new requests is
 * fetched first, so the received tab can mark that many of its rows as new.
 */
public class FriendsRequestActivity extends BaseActivity implements FriendsRequestListFragment.OnFriendsListInteractionListener,
        ViewPagerInteraction, ApiResultReceiver.Receiver {
    private FriendsViewPager viewPager;
    /**
     * Set true on the first build and never reset, so the tabs exist at most once per activity.
     */
    private boolean isPagerReady = false;

    /**
     * Intent that opens this screen on the received requests.
     */
    public static Intent redirectIntentReceived(Activity activity) {
        return new Intent(activity, FriendsRequestActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.chatblue);
        setTitleText(R.string.friend_requests);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        viewPager = findViewById(R.id.view_pager);
        // The result comes back through getApiResultReceiver, which returns this activity, so it
        // reaches onReceiveResult.
        makeHitPost(new ChatApisModels().getObjectFriendsRequestCount(), ApisChat.ACTION_GET_FRIEND_REQUEST_COUNT, ApisChat.class);
    }

    /**
     * Builds the tabs once, after the count arrives or fails (then nothing is marked new).
     */
    private void initializeViewPager(int countOfNewRequest) {
        // The flag is set before the pager is touched, so any later result returns here at once.
        if (isPagerReady) return;
        isPagerReady = true;
        viewPager.initialize(this, getSupportFragmentManager());
        // With a count of 3, the received tab is told to mark three of its rows as new.
        viewPager.addFragment(FriendsRequestListFragment.newInstance(FriendsRequestListFragment.REQUEST_RECEIVED_TYPE, countOfNewRequest),
                getString(R.string.requests_received), 0, R.color.unselected_tab, R.color.white, FriendsViewPager.TOP);
        viewPager.addFragment(FriendsRequestListFragment.newInstance(FriendsRequestListFragment.REQUEST_SENT_TYPE, 0),
                getString(R.string.requests_sent), 0, R.color.unselected_tab, R.color.white, FriendsViewPager.TOP);
        viewPager.notifyDataSetChanged();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Codes other than 0 to 3 are ignored and leave the tabs unbuilt.
        switch (resultCode) {
            case 0:
                showLoader(getString(R.string.loading));
                break;
            case 1:
                dismissLoader();
                // Bundle.getInt gives 0 when data_received is absent, which marks nothing as new.
                initializeViewPager(resultData.getInt("data_received"));
                break;
            case 2:
            case 3:
                dismissLoader();
                // Both failure codes still build the tabs, only with nothing marked new, so the
                // screen stays usable.
                initializeViewPager(0);
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_users;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    @Override
    public void onFriendsListInteraction(Uri uri) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
