/*
 * Hosts the news library's screens. onCreate configures the shared SimpleNewsManager with this
 * activity as navigator, plus HTTP, URL, ad and header settings, initialises it, and opens a
 * details page when a GUID extra is present. The library adds its fragments through loadFragment.
 * Back presses pop that stack until it is empty and then finish the activity.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.ads.injections.AdsInjection;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.simplenews.FragmentNavigator;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.SimpleNewsMissingArgumentException;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class NewsActivity extends BaseActivity implements FragmentNavigator {
    public static final String EXTRA_NEWS_GUID = "EXTRA_NEWS_GUID";

    public static Intent newIntent(Context context) {
        return new Intent(context, NewsActivity.class);
    }

    /**
     * With this extra, onCreate opens that article's details page right after initialisation.
     */
    public static Intent newIntent(Context context, String guid) {
        return new Intent(context, NewsActivity.class)
                .putExtra(EXTRA_NEWS_GUID, guid);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(R.drawable.newsblue);
        setTitleText(R.string.news);
        setTitleColor(R.color.blue);

        setHomeAsUpIndicator(R.drawable.back);


        // The shared manager is reconfigured on each creation with this activity as both attached
        // activity and FragmentNavigator, so the library's page changes arrive at loadFragment.
        SimpleNewsManager simpleNewsManager = SimpleNewsManager.getInstance()
                .attachToActivity(this)
                .setFragmentNavigator(this)
                .setHttpController(HTTPController.getInstance())
                .setUrlProvider(KabbaniUrlProvider.getInstance())
                .setInjection(AdsInjection.injectNEWSAds(this))
                .setApiHeader(LauncherActivity.header());
        // A SimpleNewsMissingArgumentException from init is only printed, so onCreate continues
        // and may still open the details page.
        try {
            simpleNewsManager.init();
        } catch (SimpleNewsMissingArgumentException e) {
            e.printStackTrace();
        }
        if (getIntent().hasExtra(EXTRA_NEWS_GUID)) {
            simpleNewsManager.openNewsDetailsPage(getIntent().getStringExtra(EXTRA_NEWS_GUID));
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news;
    }

    /**
     * Same as starting newIntent(activity) without a GUID.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, NewsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void loadFragment(Activity baseActivity, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());

        }
        transaction.commit();
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // With no back stack entries the activity closes. Otherwise one entry is popped; for
        // example, after a details page was added with addToBackStack, back shows the page beneath
        // it.
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            finish();
        } else
            getSupportFragmentManager().popBackStack();
    }
}
