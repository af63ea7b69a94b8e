/*
 * Robolectric tests that sign in, open the news screens and check the category tabs, the featured
 * banner, paged lists with ads, refresh, details, the picture gallery and viewer, details opened
 * from a push intent, and the news manager's argument checks. The static helpers walk the fragment
 * tree and the view hierarchy to reach the visible fragment of a type, a category's list, its item
 * count and the details body. Each helper returns null, -1 or "" while its target is not there
 * yet. That lets the tests poll them through AppRun.waitUntil as the content arrives.
 */
package com.selnenia.kabbani.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.news.simpleNewsImplementation.NewsActivity;
import com.selnenia.kabbani.news.simpleNewsImplementation.galleryviewer.ImageMedia;
import com.selnenia.kabbani.news.simpleNewsImplementation.galleryviewer.ImageViewPagerActivity;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.SimpleNewsMissingArgumentException;
import com.selnenia.simplenews.ui.SimpleNewsAdapter;
import com.selnenia.simplenews.ui.SimpleNewsDetailsFragment;
import com.selnenia.simplenews.ui.SimpleNewsListFragment;
import com.selnenia.simplenews.ui.ViewPagerFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Runs once before any test of the class; every test then depends on what AppRun.prepare has
     * set up.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        // Runs before each test, so every test starts from the state AppRun.newProcess gives
        // rather than from the previous test's screens.
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    /**
     * Signs in, taps the "News" entry on the main page that signIn returns, and hands back the
     * NewsActivity that AppRun.next yields.
     */
    static NewsActivity openNews() {
        AppRun.tapMenuItem(AppRun.signIn("9611000002", "sami1234"), "News");
        return AppRun.next(NewsActivity.class);
    }

    /**
     * Depth-first search in the manager's fragment order: a fragment matches only if it is of the
     * type, has a view and is visible, and a matching parent is returned before its children are
     * searched. Returns null when nothing matches, for example before the pager fragment is
     * created.
     */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.isVisible())
                return type.cast(f);
            // Only added fragments are searched inside, since a fragment's child manager can't be
            // asked for before it is attached.
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null)
                return child;
        }
        return null;
    }

    /** The texts of the views with this id under the view, in order. */
    static List<String> texts(View view, int id) {
        // Pre-order walk, with the view itself before its children, so the list follows layout
        // order. A group holding two title views gives both texts in child order, and the result
        // is empty when no view has the id.
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        return out;
    }

    /** The list of the category of this tag. */
    static SimpleNewsListFragment list(NewsActivity news, String tag) {
        // Returns null until the pager fragment exists, so callers polling for a count get -1
        // instead of an exception.
        ViewPagerFragment main = fragment(news.getSupportFragmentManager(), ViewPagerFragment.class);
        if (main == null)
            return null;
        // Picks the child list fragment that has a view and whose "arg_category_tag" argument
        // equals the tag, for example "FAMILY" or "COMMUNITY".
        for (Fragment f : main.getChildFragmentManager().getFragments())
            if (f instanceof SimpleNewsListFragment && f.getView() != null && tag.equals(f.getArguments().getString("arg_category_tag")))
                return (SimpleNewsListFragment) f;
        return null;
    }

    static androidx.recyclerview.widget.RecyclerView rows(NewsActivity news, String tag) {
        SimpleNewsListFragment list = list(news, tag);
        // The view with id rvNews is a wrapper, and the androidx RecyclerView inside it is what
        // gets scrolled and queried for view holders.
        return list == null ? null : ((com.welletra.happiestrecyclerview.RecyclerView) list.getView().findViewById(R.id.rvNews)).getRecyclerView();
    }

    /** How many news the list of this category holds. */
    static int count(NewsActivity news, String tag) {
        androidx.recyclerview.widget.RecyclerView rows = rows(news, tag);
        // Counts the adapter's data, not the laid-out rows, so items off screen are included. It
        // returns -1 while the list or its adapter is missing, which keeps a wait for 10 from
        // passing early.
        return rows == null || rows.getAdapter() == null ? -1 : ((SimpleNewsAdapter) rows.getAdapter()).getData().size();
    }

    static String detailsBody(NewsActivity news) {
        SimpleNewsDetailsFragment details = fragment(news.getSupportFragmentManager(), SimpleNewsDetailsFragment.class);
        // An empty string while no details fragment is shown keeps the equality checks in waits
        // false instead of throwing.
        return details == null ? "" : ((TextView) details.getView().findViewById(R.id.tvNewsBody)).getText().toString();
    }

    /**
     * One pass over the news screen: two tabs, a two-item banner that advances on its own, the
     * first page of ten, an ad at position 2, paging to 12, refresh back to 10, the community tab,
     * and the banner after rotation.
     */
    @Test
    public void categoriesFeaturedBannerAndListWithAdsRefreshAndMore() throws Exception {
        NewsActivity news = openNews();
        AppRun.waitUntil("the first page of family news", () -> count(news, "FAMILY") == 10);
        ViewPagerFragment main = fragment(news.getSupportFragmentManager(), ViewPagerFragment.class);
        SmartTabLayout tabs = main.getView().findViewById(R.id.tabLayout);
        assertEquals("Family", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("Community", ((TextView) tabs.getTabAt(1)).getText().toString());
        ViewPager banner = main.getView().findViewById(R.id.pager);
        AppRun.waitUntil("the featured banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        assertEquals(List.of("The family tree is online", "Clean-up day in Sidon"), texts(banner, R.id.tx_title));
        // Nothing moves the banner here, so reaching item 1 shows it advances by itself.
        AppRun.waitUntil("the banner to move on by itself", () -> banner.getCurrentItem() == 1);

        androidx.recyclerview.widget.RecyclerView rows = rows(news, "FAMILY");
        // Only the first two titles are compared, because how many rows are laid out depends on
        // the screen size.
        assertEquals(List.of("The family tree is online", "Scholarships this year"), texts(rows, R.id.tvTitle).subList(0, 2));
        rows.scrollToPosition(2);
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, so the
        // check waits after the scroll before reading the ad view.
        AppRun.waitUntil("the ad after two news", () -> rows.findViewHolderForAdapterPosition(2) != null);
        assertTrue(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ads_image) != null);
        // Scrolling far past the end triggers the next page, which brings the count from 10 to 12.
        rows.scrollBy(0, 100000);
        AppRun.waitUntil("the next page", () -> count(news, "FAMILY") == 12);
        // The refresh is called on the fragment directly, and it replaces the twelve items with
        // the first page of ten.
        list(news, "FAMILY").onSwipe();
        AppRun.waitUntil("the first page again", () -> count(news, "FAMILY") == 10);

        tabs.getTabAt(1).performClick();
        AppRun.waitUntil("the community news", () -> count(news, "COMMUNITY") == 1);
        assertEquals("Clean-up day in Sidon", texts(rows(news, "COMMUNITY"), R.id.tvTitle).get(0));

        // Turned sideways, the recreated banner still shows the featured news and opens them.
        NewsActivity turned = AppRun.turn(news);
        // After rotation the old activity's views are gone, so the pager is looked up again in the
        // recreated activity.
        ViewPager again = fragment(turned.getSupportFragmentManager(), ViewPagerFragment.class).getView().findViewById(R.id.pager);
        AppRun.waitUntil("the featured banner again", () -> texts(again, R.id.tx_title).contains("Clean-up day in Sidon"));
        // The pager can keep several page views as children, so every child carrying the wanted
        // title is clicked.
        for (int i = 0; i < again.getChildCount(); i++)
            if (texts(again.getChildAt(i), R.id.tx_title).contains("Clean-up day in Sidon"))
                again.getChildAt(i).performClick();
        AppRun.waitUntil("the featured news' details", () -> detailsBody(turned).equals("Clean-up day in Sidon\n\nHelp clean the old souk on Saturday."));
    }

    @Test
    public void detailsFromTheListAndItsGalleryFullScreen() throws Exception {
        NewsActivity news = openNews();
        AppRun.waitUntil("the first category's news", () -> count(news, "FAMILY") == 10);
        AppRun.tap(news, "The family tree is online");
        AppRun.waitUntil("the details", () -> detailsBody(news).equals("The family tree is online\n\nBrowse four generations of the family."));
        SimpleNewsDetailsFragment details = fragment(news.getSupportFragmentManager(), SimpleNewsDetailsFragment.class);
        ViewPager gallery = details.getView().findViewById(R.id.pager);
        AppRun.waitUntil("the gallery", () -> !texts(gallery, R.id.tvDate).isEmpty());
        // The date must have the shape dd/dd/dddd, as in 12/05/1990.
        assertTrue(texts(gallery, R.id.tvDate).get(0).matches("\\d\\d/\\d\\d/\\d{4}"));
        gallery.findViewById(R.id.image).performClick();
        ImageViewPagerActivity viewer = AppRun.next(ImageViewPagerActivity.class);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.fragmentContainer).getVisibility());
        // The indicator reads position and total, here the only picture of one.
        assertEquals("1 | 1", ((TextView) viewer.findViewById(R.id.galler_indicator)).getText().toString());
        viewer.findViewById(R.id.ivClose).performClick();
        assertTrue(viewer.isFinishing());
        // Turned sideways, the recreated gallery page shows its picture's date again.
        NewsActivity turned = AppRun.turn(news);
        // The details fragment is looked up again on each poll, because right after recreation it
        // may not exist yet.
        AppRun.waitUntil("the gallery again", () -> fragment(turned.getSupportFragmentManager(), SimpleNewsDetailsFragment.class) != null
                && texts(fragment(turned.getSupportFragmentManager(), SimpleNewsDetailsFragment.class).getView().findViewById(R.id.pager), R.id.tvDate)
                .stream().anyMatch(date -> date.matches("\\d\\d/\\d\\d/\\d{4}")));
    }

    @Test
    public void detailsByAPushNamingTheNews() {
        AppRun.signIn("9611000002", "sami1234");
        // The intent a tapped news push opens (KabbaniPushNotification.buildPendingIntent).
        Robolectric.buildActivity(MainPageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class)
                .putExtra("Type", "NEWS").putExtra("Value", "ae0e0001-0000-4000-8000-000000000003")).setup();
        NewsActivity news = AppRun.next(NewsActivity.class);
        AppRun.waitUntil("the details", () -> detailsBody(news).equals("Clean-up day in Sidon\n\nHelp clean the old souk on Saturday."));
    }

    @Test
    public void viewerWithSeveralPicturesOpensAtTheChosenOneAndSwipes() {
        ArrayList<ImageMedia> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++)
            pictures.add(new ImageMedia("p" + i, "https://gateway.example:9316/media/news-tree-" + i + ".png"));
        ImageViewPagerActivity viewer = Robolectric.buildActivity(ImageViewPagerActivity.class,
                ImageViewPagerActivity.newIntent(RuntimeEnvironment.getApplication(), "p2", pictures)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        TextView indicator = viewer.findViewById(R.id.galler_indicator);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 | 3", indicator.getText().toString());
        // The indicator is read right after the page change with no wait, so it must update as the
        // page changes.
        pager.setCurrentItem(2);
        assertEquals("3 | 3", indicator.getText().toString());
    }

    @Test
    public void newsWithoutItsConfigurationIsRefused() {
        NewsActivity host = Robolectric.buildActivity(NewsActivity.class).get();
        SimpleNewsManager manager = new SimpleNewsManager();
        try {
            manager.init();
            // fail() makes the test fail if init returns instead of throwing.
            fail();
        } catch (SimpleNewsMissingArgumentException e) {
            assertEquals("attachToActivity argument required for SimpleNewsManager", e.getMessage());
        }
        try {
            // With the activity, navigator and HTTP controller set, init still throws, now naming
            // the URL provider as the missing argument.
            manager.attachToActivity(host).setFragmentNavigator(host).setHttpController(HTTPController.getInstance()).init();
            fail();
        } catch (SimpleNewsMissingArgumentException e) {
            assertEquals("setUrlProvider argument required for SimpleNewsManager", e.getMessage());
        }
    }
}
