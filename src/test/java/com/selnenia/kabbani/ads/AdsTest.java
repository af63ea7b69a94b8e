/*
 * Checks that the app's ads appear on the main page and in the survey list, open their target when
 * tapped, and have their click counts raised. find searches a view tree depth first for the first
 * view with a given id, and cachedSurveyAd reads the survey in-body ad back through AdsParser.
 * Each click count is read before the tap and read again after a fresh launch reaches the main
 * page, where it must be exactly one higher.
 */
package com.selnenia.kabbani.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.news.simpleNewsImplementation.NewsActivity;
import com.selnenia.kabbani.redirection.WebActivity;
import com.selnenia.kabbani.survey.SurveyActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    /** The first view of this id on the screen, or null. */
    static View find(View view, int id) {
        // Checks the view before its children and the children in order, so the first match in
        // depth-first order is returned; a view that is not a ViewGroup ends that branch.
        if (view.getId() == id)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                    return found;
            }
        return null;
    }

    static MyAds cachedSurveyAd() {
        // Takes the first ad stored for the SURVEY tag and INBODY position, so it fails if none is
        // stored.
        return AdsParser.getAdsByTag(RuntimeEnvironment.getApplication(), "SURVEY", "INBODY").get(0);
    }

    @Test
    public void theMainPageShowsTheHomePageAdsAndTheBannerOpensItsNews() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        int clicks = AdsParser.getAdsByTag(main, "HOMEPAGE", "HEADER").get(0).getClickCount();
        // Waits for an ad inside the body list, which shows the ads have loaded, before looking in
        // the banner.
        AppRun.waitUntil("the ad in the menu", () -> find(main.findViewById(R.id.rvBody), R.id.ads_image) != null);
        View bannerAd = find(main.findViewById(R.id.banner), R.id.ads_image);
        ((View) bannerAd.getParent()).performClick();
        NewsActivity news = AppRun.next(NewsActivity.class);
        assertEquals("ae0e0001-0000-4000-8000-000000000001", news.getIntent().getStringExtra(NewsActivity.EXTRA_NEWS_GUID));

        AppRun.launch();
        AppRun.next(MainPageActivity.class);
        // The count is read again after the fresh launch and must be one more than before the tap.
        assertEquals(clicks + 1, AdsParser.getAdsByTag(main, "HOMEPAGE", "HEADER").get(0).getClickCount());
    }

    @Test
    public void splashCachesTheAdsAndAListAdIsShownCountedAndOpened() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        assertEquals("Visit our website", cachedSurveyAd().getTitleEN());
        int clicks = cachedSurveyAd().getClickCount();

        AppRun.tapMenuItem(main, "Surveys");
        Activity surveys = AppRun.next(SurveyActivity.class);
        // A one-element array lets the lambda keep the view it found for use after the wait.
        View[] ad = new View[1];
        AppRun.waitUntil("the ad in the survey list", () -> (ad[0] = find(surveys.getWindow().getDecorView(), R.id.ads_image)) != null);
        View row = ad[0];
        // Climbs from the image to the nearest clickable ancestor, the view that takes the tap.
        while (!row.isClickable())
            row = (View) row.getParent();
        row.performClick();
        WebActivity site = AppRun.next(WebActivity.class);
        // The ad's target opens in the web screen, whose WebView must have loaded the ad's
        // address.
        assertEquals("https://gateway.example:9316/site/index.html", shadowOf((WebView) site.findViewById(R.id.webview)).getLastLoadedUrl());

        AppRun.launch();
        AppRun.next(MainPageActivity.class);
        assertEquals(clicks + 1, cachedSurveyAd().getClickCount());
    }
}
