/*
 * Draws its image zoomed by a pinch. A ScaleGestureDetector updates the scale and the focus point,
 * and onDraw scales the canvas around that point before Fresco draws. The view keeps every touch
 * event, and while the scale is above 1 it stops the parent from intercepting.
 */
package com.welletra.happychat.media.zoomableDrawee.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * Drawee view that zooms its image with a pinch, between 1x and 4x around the pinch point.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private float scale = 1f, focusX, focusY;
    private final ScaleGestureDetector scaleDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped to 1 to 4. At 3.5, a factor of 1.5 gives 5.25, which
                // becomes 4.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so the scale is current before the parent check.
        scaleDetector.onTouchEvent(event);
        // While zoomed the gestures stay here instead of paging.
        if (scale > 1f)
            getParent().requestDisallowInterceptTouchEvent(true);
        super.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restoreToCount stop the scaling from reaching later drawing on the same canvas.
        int saveCount = canvas.save();
        canvas.scale(scale, scale, focusX, focusY);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
