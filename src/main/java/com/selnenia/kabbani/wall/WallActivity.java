/*
 * Shows the wall screen: one pager tab per post category, each tab holding a WallFragment.
 * onCreate shows a loader and calls initializeData. initializeData observes the view model's
 * first-data LiveData and starts the request for the first page of posts. The observer handles
 * only the first emission, then removes the activity's observers. onResponse either shows a
 * connection toast or builds the tabs from the response's categories. The search menu item opens
 * SearchWallActivity, and the tab and page callbacks do nothing.
 */
package com.selnenia.kabbani.wall;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.components.viewPager.FriendsViewPager;
import com.selnenia.kabbani.components.viewPager.ViewPagerInteraction;
import com.selnenia.kabbani.wall.search.SearchWallActivity;
import com.selnenia.kabbani.wall.serverModels.getPosts.GetPostsReq;
import com.selnenia.kabbani.wall.serverModels.getPosts.response.GetPostsRsp;
import com.google.android.material.tabs.TabLayout;

public class WallActivity extends BaseActivity implements ViewPagerInteraction, WallFragment.OnFragmentWallInteractionListener {
    @BindView(R.id.view_pager)
    FriendsViewPager viewPager;

    public WallViewModel wallViewModel = new WallViewModel();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        setTitleImage(R.drawable.babtawasolblue);
        setTitleText(R.string.wall);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        setMenuSearchVisible(true);

        // The loader stays up until onResponse, which dismisses it on both the error path and the
        // success path.
        showLoader(getString(R.string.loading));

        initializeData();
    }

    void initializeData(){
        // After handling the first emission, the observer removes the activity's observers, so any
        // later value posted to firstData does not add the tabs a second time.
        Observer<GetPostsRsp> walllRsp = new Observer<GetPostsRsp>() {
            @Override
            public void onChanged(GetPostsRsp getPostsRsp) {

                onResponse(getPostsRsp);

                wallViewModel.getFirstData().removeObservers(WallActivity.this);
            }
        };

        getWallViewModel().getFirstData().observe(this , walllRsp);

        // Asks for a page of 10 posts for the current user.
        GetPostsReq getPostsReq = new GetPostsReq();
        getPostsReq.setCategoryTag("");
        getPostsReq.setPostSize(10);
        getPostsReq.setLastPostGuid("00000000-0000-0000-0000-000000000000");
        getPostsReq.setUserID(GlobalMethods.getUserID());

        getWallViewModel().initialize(getPostsReq);

    }

    void onResponse(GetPostsRsp getPostsRsp){
        dismissLoader();

        // A null response is what the view model sets when the request fails, so a failed fetch
        // and a response without data both end here with a toast and no tabs.
        if (getPostsRsp == null || getPostsRsp.getData() == null){
            Toast.makeText(this, getString(R.string.connection_erro), Toast.LENGTH_SHORT).show();
            return;
        }

        viewPager.initialize(this, getSupportFragmentManager());
        for (int i = 0 ; i< getPostsRsp.getData().getCategories().size(); i++) {
            // The caption stays empty if no detail matches the current language code, and the
            // first match wins. For example, with details in "en" and "ar" and language "ar", the
            // "ar" title is used.
            String caption = "";
            for (int j = 0 ; j < getPostsRsp.getData().getCategories().get(i).getDetails().size() ; j++){
                if (getPostsRsp.getData().getCategories().get(i).getDetails().get(j).getLanguageCode().equals(GlobalMethods.getLanguageCode())) {
                    caption = getPostsRsp.getData().getCategories().get(i).getDetails().get(j).getTitle();
                    break;
                }
            }

            // The category tag fills both of the first two arguments, followed by the category
            // guid and its total post count.
            WallFragment fragment = WallFragment.newInstance(getPostsRsp.getData().getCategories().get(i).getTag(),
                getPostsRsp.getData().getCategories().get(i).getTag(),
                getPostsRsp.getData().getCategories().get(i).getGuid(),
                getPostsRsp.getData().getCategories().get(i).getTotalPostCount());
            viewPager.addFragment(fragment,
                caption,
                0,
                R.color.unselected_tab,
                R.color.white,
                1);
        }
        // Selection and the adapter notification happen only after every tab has been added.
        viewPager.setCurrentItem(0);
        viewPager.notifyDataSetChanged();

        viewPager.setdividerInvisible();

        viewPager.setSwipable(true);
    }

    @Override
    protected void onDestroy() {
        // Also detaches the observer when the activity is destroyed before any response arrives.
        wallViewModel.getFirstData().removeObservers(this);
        super.onDestroy();
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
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
    public void onWallFragmentInteraction() {

    }

    /**
     * Rebuilds the view model only if the public field has been set to null.
     */
    public WallViewModel getWallViewModel() {
        if (wallViewModel == null){
            wallViewModel = new WallViewModel();
        }

        return wallViewModel;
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item starts SearchWallActivity, and every item, search included, still goes
        // on to the base handling.
        switch (item.getItemId()){
            case R.id.wall_search:
                startActivity(new Intent(this , SearchWallActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
