/*
 * Hosts two tabs, chat history and friends, in a custom view pager, and requests the friends list
 * again whenever one of four chat broadcasts arrives. On creation it binds views, sets the title
 * bar, requests all chat rooms and builds the pager. The menu either opens search or closes the
 * screen. The receiver is registered once in onResume and removed in onDestroy, and the tab, page
 * and fragment callbacks its interfaces require are left empty.
 */
package com.selnenia.kabbani.chat.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.selnenia.kabbani.chat.chatUsersScreen.ChatUserListFragment;
import com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment;
import com.selnenia.kabbani.components.viewPager.FriendsViewPager;
import com.selnenia.kabbani.components.viewPager.ViewPagerInteraction;
import com.google.android.material.tabs.TabLayout;

public class UsersActivity extends BaseActivity implements ChatUserListFragment.OnChatUserListInteractionListener,
        FriendsListFragment.OnFriendsListInteractionListener,
        ViewPagerInteraction {
    @BindView(R.id.view_pager)
    FriendsViewPager viewPager;
    /**
     * Stops onResume from registering the receiver again each time the screen returns to the
     * foreground.
     */
    private boolean friendsFlowRegistered;
    /**
     * All four actions send the same FRIENDS_LIST request, and this activity keeps none of the
     * response data itself.
     */
    private BroadcastReceiver FriendsFlowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The request is queued on the receiving thread's looper, so it runs after onReceive
            // returns.
            Handler mainHandler = new Handler();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (intent.getAction()) {
                        case "CHAT_ADDED":
                            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                            break;
                        case "CHAT_ACCEPTED":
                            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                            break;
                        case "CHAT_REMOVED":
                            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                            break;
                        case "CHAT_ROOM_JOINED":
                            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                            break;
                    }
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleImage(R.drawable.chatblue);
        setTitleText(R.string.chat);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        // The room request goes out before the pager is built, and because getApiResultReceiver
        // returns null, this activity does not handle the response itself.
        makeHitPost(new ChatApisModels().getObjectRoomGetAll(), "action.GetAll_GROUP", ApisChat.class);
        initializeViewPager();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.friends_chat_page, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow closes this screen instead of navigating to a parent screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.search_item:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_users;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // With no receiver, responses to this activity's room and friends-list requests are not
        // handled here.
        return null;
    }


    /**
     * The chat history tab is added first and friends second, so page 0 is history;
     * notifyDataSetChanged is called after both adds so the pager shows them.
     */
    private void initializeViewPager() {
        viewPager.initialize(this, getSupportFragmentManager());
        viewPager.addFragment(ChatUserListFragment.newInstance("", ""),
                getString(R.string.chathistory),
                0, R.color.unselected_tab, R.color.white, 1);
        viewPager.addFragment(FriendsListFragment.newInstance(true),
                getString(R.string.friends),
                0, R.color.unselected_tab, R.color.white, 1);
        viewPager.notifyDataSetChanged();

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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onChatUserListInteraction(Uri uri) {

    }

    @Override
    public void onFriendsListInteraction(Uri uri) {

    }

    @Override
    protected void onResume() {
        IntentFilter filters = new IntentFilter();
        filters.addAction("CHAT_ADDED");
        filters.addAction("CHAT_ACCEPTED");
        filters.addAction("CHAT_REMOVED");
        filters.addAction("CHAT_ROOM_JOINED");

        // Same guard as the profile screen: one registration per activity, and
        // RECEIVER_NOT_EXPORTED on Android 13 and later keeps these actions to broadcasts from
        // this app.
        if (!friendsFlowRegistered) {
            friendsFlowRegistered = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(FriendsFlowReceiver, filters, Context.RECEIVER_NOT_EXPORTED);
            else
                registerReceiver(FriendsFlowReceiver, filters);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the one registration made in onResume.
        unregisterReceiver(FriendsFlowReceiver);
        super.onDestroy();
    }
}
