/*
 * Sets up the title bar, then fills the pager with two tabs in order: FriendsListFragment created
 * with true, and BlockListFragments created with the blocked type and false. Both tabs get the
 * same colours and are placed at the top. Every listener callback from the fragments, the pager
 * and the tabs is left empty, and no API receiver is given.
 */
package com.selnenia.kabbani.chat.activities;

import android.net.Uri;
import android.os.Bundle;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.friendsScreen.BlockListFragments;
import com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment;
import com.selnenia.kabbani.components.viewPager.FriendsViewPager;
import com.selnenia.kabbani.components.viewPager.ViewPagerInteraction;
import com.google.android.material.tabs.TabLayout;

/**
 * Friends screen with two tabs: the friends list (with the create-group label) and the blocked
 * list, where tapping a user offers to unblock them.
 */
public class FriendsActivity extends BaseActivity implements FriendsListFragment.OnFriendsListInteractionListener,
        BlockListFragments.OnBlockListFragmentInteraction, ViewPagerInteraction {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.chatblue);
        setTitleText(R.string.friends);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        FriendsViewPager viewPager = findViewById(R.id.view_pager);
        // The pager is initialized before any fragment is added, the same order
        // FriendsRequestActivity uses.
        viewPager.initialize(this, getSupportFragmentManager());
        viewPager.addFragment(FriendsListFragment.newInstance(true), getString(R.string.friends),
                0, R.color.unselected_tab, R.color.white, FriendsViewPager.TOP);
        viewPager.addFragment(BlockListFragments.newInstance(BlockListFragments.BLOCKED_TYPE, false), getString(R.string.blocked),
                0, R.color.unselected_tab, R.color.white, FriendsViewPager.TOP);
        // Called once after both adds, so the pager picks up the two tabs together.
        viewPager.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_users;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // No receiver, as this screen starts no API request of its own.
        return null;
    }

    @Override
    public void onFriendsListInteraction(Uri uri) {
    }

    @Override
    public void onBlockListFragmentInteraction(Uri uri) {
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
