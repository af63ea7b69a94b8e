/*
 * Extends the duolingo RtlViewPager so that page swiping can be turned off at run time. Both touch
 * paths return false while swiping is off.
 */
package com.selnenia.kabbani.components.viewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The RTL-aware pager, with swiping between pages that can be turned off; tabs and
 * setCurrentItem still change pages then.
 */
public class RtlViewPager extends com.duolingo.open.rtlviewpager.RtlViewPager {
    /**
     * Starts as true, so swiping works until setSwipeEnabled(false) is called.
     */
    private boolean swipeEnabled = true;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves touches with the child views, so page content stays tappable
        // while swiping is off.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means drags do not move the pager. setCurrentItem does not go through
        // touch handling, so it still changes pages.
        return swipeEnabled && super.onTouchEvent(event);
    }
}
