/*
 * Replaces the smooth scroll to a position with a LinearSmoothScroller that uses a configurable
 * time per inch. Scrolls that jump straight to a position are left unchanged.
 */
package com.selnenia.kabbani.components;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scrolls take millisPerInch per inch: a larger value scrolls
 * slower. Without the speed argument it keeps the platform speed of 25.
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per inch of scroll distance, used only when smooth-scrolling to a position.
     */
    private float millisPerInch = 25f;

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, float millisPerInch) {
        super(context, orientation, reverseLayout);
        this.millisPerInch = millisPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is created for each call; startSmoothScroll stops any smooth scroll still
        // running before it starts this one.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Converts milliseconds per inch to milliseconds per pixel: for example, 100 at
                // 400 dpi gives 0.25 ms per pixel, so 1000 pixels take about 250 ms.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
