/*
 * Draws Fresco's loading progress as a ring centred in the image. onLevelChange stores the level
 * and redraws, and draw paints a full background circle with a foreground arc over it that grows
 * with the level.
 */
package com.welletra.happychat.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;

/**
 * Fresco progress drawable drawn as a ring in the middle of the image: the arc grows with the
 * level (0 to 10000).
 */
public class CircleProgressBarDrawable extends ProgressBarDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public CircleProgressBarDrawable() {
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onLevelChange(int level) {
        this.level = level;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn before loading starts or once it is complete.
        if (level == 0 || level == 10000)
            return;
        Rect bounds = getBounds();
        // The radius is a tenth of the shorter side, so a 2000x1500 image gives a radius of 150
        // and a stroke of 37.5.
        float radius = Math.min(bounds.width(), bounds.height()) / 10f;
        paint.setStrokeWidth(radius / 4);
        RectF ring = new RectF(bounds.centerX() - radius, bounds.centerY() - radius,
                bounds.centerX() + radius, bounds.centerY() + radius);
        paint.setColor(getBackgroundColor());
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(getColor());
        // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise, so level 2500 gives 90
        // degrees.
        canvas.drawArc(ring, -90, level * 360f / 10000, false, paint);
    }
}
