// Stand-in for the maker's com.welletra.happiestrecyclerview library: a row whose top view slides sideways to show the actions behind it.
package com.welletra.happiestrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * First child: the actions behind, sized to their content and placed at one side. Last child:
 * the surface, dragged horizontally up to the width of the first child towards that side.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX, downY, startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void close() {
        if (getChildCount() > 1)
            getChildAt(getChildCount() - 1).animate().translationX(0).setDuration(150).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasDragging = dragging;
        track(ev);
        if (dragging && !wasDragging) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (dragging || wasDragging) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                getChildAt(getChildCount() - 1).setTranslationX(clamp(startTranslation + ev.getX() - downX));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                View surface = getChildAt(getChildCount() - 1);
                float open = clamp(Math.signum(surface.getTranslationX()) * getChildAt(0).getWidth());
                surface.animate().translationX(Math.abs(surface.getTranslationX()) > Math.abs(open) / 2 ? open : 0).setDuration(150).start();
                dragging = false;
            }
            return true;
        }
        return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void track(MotionEvent ev) {
        if (getChildCount() < 2)
            return;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            startTranslation = getChildAt(getChildCount() - 1).getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                dragging = true;
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /** Keeps the surface between closed and the back view's width, on the back view's side. */
    private float clamp(float x) {
        View back = getChildAt(0);
        boolean backAtEnd = back.getLeft() + back.getWidth() / 2 >= getWidth() / 2;
        return backAtEnd ? Math.max(-back.getWidth(), Math.min(0, x)) : Math.max(0, Math.min(back.getWidth(), x));
    }
}
