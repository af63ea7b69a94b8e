/*
 * Tabbed pager that pairs a swipe-locked RtlViewPager of fragments with a TabLayout whose tabs get
 * custom views holding an icon and a title that recolor on selection. Construction requires the
 * Context to implement ViewPagerInteraction, which then receives the page and tab events. Use
 * needs a fixed order: initialize(Activity, FragmentManager) creates the adapter, addFragment is
 * called once per page, and notifyDataSetChanged finally wires the pager and builds the tabs.
 * Per-page icon and color resource ids sit in parallel lists indexed by page position.
 */
package com.selnenia.kabbani.components.viewPager;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnenia.kabbani.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class FriendsViewPager extends RelativeLayout {
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    RtlViewPager viewPager;

    ViewPagerInteraction viewPagerInteraction;

    Activity mActivity;
    FragmentManager mFragmentManager;
    FragmentPageAdapter adapter;


    //custom view variables
    private ArrayList<Integer> TabImages = new ArrayList<>();
    /**
     * TabImages, TextColors and SelectedTextColors grow together in addFragment, so index i in
     * each belongs to page i; the colors are color resource ids, resolved when used.
     */
    private ArrayList<Integer> TextColors = new ArrayList<>();
    private ArrayList<Integer> SelectedTextColors = new ArrayList<>();
    /**
     * One location serves all tabs; each addFragment call overwrites it, so the value from the
     * last call wins.
     */
    private int imageLocation;
    /**
     * The values follow the left, top, right, bottom argument order of
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;


    public FriendsViewPager(Context context) {
        super(context);
        initialize(context);
    }

    public FriendsViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public FriendsViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public FriendsViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(Context context) {

        // Throws RuntimeException unless the Context implements ViewPagerInteraction; the cast
        // below depends on this check.
        if (!(context instanceof ViewPagerInteraction)) {
            throw new RuntimeException("to add ViewPager you must implement ViewPagerInteraction");
        }

        viewPagerInteraction = (ViewPagerInteraction) context;

        //inflate ViewPager
        View view = inflate(context, R.layout.friends_view_pager, (ViewGroup) getRootView());
        // Binds the tabs and viewpager fields from the inflated friends_view_pager layout.
        ButterKnife.bind(this, view);
    }

    /**
     * Must run before addFragment, which calls into the adapter created here.
     */
    public void initialize(Activity context, FragmentManager fragmentManager) {
        this.mActivity = context;
        this.mFragmentManager = fragmentManager;
        adapter = new FragmentPageAdapter(mActivity, mFragmentManager);
    }

    /*
     * @param fragment
     * @param title
     * @param image int drawable id
     * @param textColor int color id
     * @param selectedTextColor int color id
     * @param imageLocation either static int LEFT, TOP, RIGHT, OR BOTTOM of the ViewPager
     * */
    public void addFragment(Fragment fragment, String title, final int image, final int textColor, final int selectedTextColor, final int imageLocation) {
        // The three resource lists each receive one entry per call, keeping them the same length.
        adapter.addFragment(fragment, title);
        TabImages.add(image);
        TextColors.add(textColor);
        this.SelectedTextColors.add(selectedTextColor);
        this.imageLocation = imageLocation;
    }


    public Fragment getFragmentAt(int pos) {
        return adapter.getItem(pos);
    }

    /**
     * Builds the pager first and the tabs second, since setupWithViewPager needs the adapter
     * already on the pager. The tab listener then swaps each tab's title color between its
     * selected and normal values.
     */
    public void notifyDataSetChanged() {
        setupViewPager();
        setupTabLayout();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (viewPagerInteraction != null) {
                    viewPagerInteraction.onTabSelected(tab);
                }

                // Looks up the color by tab position, so there must be a list entry for every tab.
                AppCompatTextView img = tab.getCustomView().findViewById(R.id.tabImage);
                int selectedTextcolor = SelectedTextColors.get(tab.getPosition());
                img.setTextColor(getResources().getColor(selectedTextcolor));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (viewPagerInteraction != null) {
                    viewPagerInteraction.onTabUnselected(tab);
                }

                AppCompatTextView img = tab.getCustomView().findViewById(R.id.tabImage);
                int normalTextColor = TextColors.get(tab.getPosition());
                img.setTextColor(getResources().getColor(normalTextColor));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                tab.getCustomView().setSelected(true);

                if (viewPagerInteraction != null) {
                    viewPagerInteraction.onTabReselected(tab);
                }
            }
        });
    }

    /**
     * Call this after notifyDataSetChanged, because setupViewPager switches swiping off again.
     */
    public void setSwipable(boolean swipable) {
        this.viewPager.setSwipeEnabled(swipable);
    }

    public void setCurrentItem(int position) {
        this.viewPager.setCurrentItem(position);
    }

    private void setupViewPager() {

        // Keeps up to five pages on each side of the current one alive instead of recreating their
        // fragments.
        this.viewPager.setOffscreenPageLimit(5);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setCurrentItem(0);
        this.viewPager.setVerticalScrollBarEnabled(false);
        this.viewPager.setSwipeEnabled(false);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (viewPagerInteraction != null) {
                    viewPagerInteraction.onPageScrolled(i, v, i1);
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (viewPagerInteraction != null) {
                    viewPagerInteraction.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (viewPagerInteraction != null) {
                    viewPagerInteraction.onPageScrollStateChanged(i);
                }
            }
        });
    }

    /**
     * Needs the custom tab views from setupTabLayout, so call it after notifyDataSetChanged.
     */
    public void setdividerInvisible() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ImageView img = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.divider);
            img.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns -1 when no tab is selected.
     */
    public int getSelectedPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    private void setupTabLayout() {
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.white));
        // Replaces the tabs with ones generated from the adapter's pages, so custom views must be
        // set after this call.
        tabLayout.setupWithViewPager(this.viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setHorizontalScrollBarEnabled(false);
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.friends_tab_view, null);
                RelativeLayout tabViewRel = v.findViewById(R.id.tabViewCnt);
                tabViewRel.setBackgroundResource(android.R.color.transparent);
                AppCompatTextView img = v.findViewById(R.id.tabImage);
                // Only the slot matching imageLocation gets the icon and the others get 0, meaning
                // no drawable; with TOP (1) the icon sits above the title.
                img.setCompoundDrawablesWithIntrinsicBounds(imageLocation == 0 ? TabImages.get(i) : 0,
                                                            imageLocation == 1 ? TabImages.get(i) : 0,
                                                            imageLocation == 2 ? TabImages.get(i) : 0,
                                                            imageLocation == 3 ? TabImages.get(i) : 0
                );
                img.setText(adapter.getPageTitle(i));
                img.setTextColor(getResources().getColor(TextColors.get(i)));
                img.setOverScrollMode(FrameLayout.OVER_SCROLL_NEVER);
                tab.setCustomView(v);

            }
        }

        // The pager starts on page 0, so the first tab is painted with its selected color here
        // rather than waiting for the tab listener.
        if (adapter.getCount() > 0) {
            AppCompatTextView img = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabImage);
            img.setTextColor(getResources().getColor(SelectedTextColors.get(0)));
        }
    }

}
