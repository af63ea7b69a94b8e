/*
 * Shows a horizontally scrolling strip of ads with a page indicator, and advances it every six
 * seconds while the host activity reports animation on. The constructor finds the host activity,
 * which must implement OnBannerAdsInterAction. It then inflates and binds the layout and sets up
 * the adapter and a scroll listener that snaps to a whole item after each drag. setAds loads the
 * list and resets the indicator. The timer runnable and the scroll listener share lasIndex. For
 * Arabic locales every indicator position is mirrored, so the first item maps to the last dot.
 */
package com.selnenia.kabbani.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.ads.AdsParser;
import com.selnenia.kabbani.ads.MyAds;
import com.selnenia.kabbani.components.SpeedyLinearLayoutManager;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class BannerAds extends RelativeLayout {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    OnBannerAdsInterAction onBannerInterAction;
    Context mContext;
    Handler handler = new Handler();
    /**
     * Position the banner last settled on, written by both the timer and the scroll listener.
     */
    public int lasIndex;
    /**
     * One auto-advance step: scroll to the item after the last visible one, or, at the end, jump
     * back to 0 and mark the starting dot. With 4 items and item 3 visible it jumps to 0 and, in
     * Arabic, selects dot 3. It reposts itself only while isAnimated() still returns true, so the
     * host can stop the cycle at any tick.
     */
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (index < recyclerView.getAdapter().getItemCount() - 1) {
                recyclerView.smoothScrollToPosition(index + 1);
            } else {
                recyclerView.scrollToPosition(0);
                boolean isEn = !ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources()
                        .getConfiguration()).get(0).getLanguage().equals("ar");
                pageIndicatorView.setSelection(!isEn ? recyclerView.getAdapter().getItemCount() - 1 : 0);
                index = 0;
            }
            lasIndex = index;
            if (onBannerInterAction.isAnimated()) {
                startBannerAnimation();
            }
        }
    };


    public BannerAds(Context context) {
        super(context);
        initialize(context);
    }

    public BannerAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BannerAds(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public BannerAds(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    /**
     * Walks the ContextWrapper chain to the underlying Activity, since a view may be created with
     * a wrapped context; returns null if none is found.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void initialize(Context context) {
        // A null activity also fails this check, so the view can only be built inside an activity
        // implementing the interface.
        if (getActivity() instanceof OnBannerAdsInterAction == false) {
            throw new RuntimeException("to add this layout you must implement OnBannerAdsInterAction");
        } else {
            onBannerInterAction = (OnBannerAdsInterAction) getActivity();
        }
        mContext = context;
        // With no parent yet, getRootView() returns this layout, so the banner layout is inflated
        // as its child and the returned view is this layout.
        View view = inflate(context, R.layout.banner, (ViewGroup) getRootView());
        ButterKnife.bind(this, view);
        initBanner();
    }

    private void initBanner() {
        recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(this.getActivity(), SpeedyLinearLayoutManager.HORIZONTAL, false, 250f));
        recyclerView.setAdapter(new BannerCursorRecyclerAdapter(this.getActivity(), onBannerInterAction));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True after a positive dx in English or a non-positive dx in Arabic; other languages
            // always leave it false.
            public boolean left;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (recyclerView == null) {
                    return;
                }

                int lastIndex;

                // Snaps to a whole item: the last visible item when left is true, otherwise the
                // first. A smooth scroll starts only when that differs from lasIndex, so the state
                // changes caused by the snap itself do not scroll again.
                if (!left) {
                    lastIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (lastIndex != lasIndex) {
                        recyclerView.smoothScrollToPosition(lastIndex);
                    }
                    lasIndex = lastIndex;
                } else {
                    lastIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if (lastIndex != lasIndex) {
                        recyclerView.smoothScrollToPosition(lastIndex);
                    }
                    lasIndex = lastIndex;
                }

                // For Arabic the indicator is mirrored. With 5 items, index
                // 1 shows dot 3.
                boolean isEn = !ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources()
                        .getConfiguration()).get(0).getLanguage().equals("ar");
                pageIndicatorView.setSelection(isEn ? lastIndex : recyclerView.getAdapter().getItemCount() - 1 - lastIndex);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    left = ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources()
                            .getConfiguration()).get(0).getLanguage().equals("en");
                } else {
                    left = ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources()
                            .getConfiguration()).get(0).getLanguage().equals("ar");
                }
            }
        });
        if (onBannerInterAction != null && onBannerInterAction.isAnimated()) {
            startBannerAnimation();
        }
    }

    public void startBannerAnimation() {
        handler.postDelayed(bannerRunnable, 6000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor may already have posted a run; clearing first keeps a single six-second
        // chain instead of two.
        handler.removeCallbacks(bannerRunnable);
        if (onBannerInterAction != null && onBannerInterAction.isAnimated()) {
            startBannerAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so the runnable no longer scrolls a view that is off screen.
        handler.removeCallbacks(bannerRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * A null list empties the adapter but leaves the indicator as it was. Otherwise there is one
     * dot per ad, and the starting dot is the last in Arabic (5 ads select dot 4) and 0 in other
     * languages.
     */
    public void setAds(String categoryTag, String adsTag) {

        ArrayList<MyAds> adsList = AdsParser.getAdsByTag(mContext, categoryTag, adsTag);
        ((BannerCursorRecyclerAdapter) recyclerView.getAdapter()).setData(adsList);
        if (adsList != null) {
            pageIndicatorView.setCount(adsList.size());
            int defaultPosition = 0;
            if (pageIndicatorView.getCount() > 0) {
                boolean isEn = !ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources()
                        .getConfiguration()).get(0).getLanguage().equals("ar");
                defaultPosition = !isEn ? recyclerView.getAdapter().getItemCount() - 1 : 0;
                pageIndicatorView.setSelection(defaultPosition);
            }

        }
    }
}
