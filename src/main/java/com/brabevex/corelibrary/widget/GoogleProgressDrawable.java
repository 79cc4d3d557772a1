/*
 * Draws a turning arc whose angle comes from the uptime clock, so each frame is placed by time and
 * not by a frame count. start sets the running flag and asks for a draw. While running, each draw
 * asks for the next, which forms the loop. stop only ends those requests and leaves the last frame
 * on screen. Instances come only from the Builder, because the constructor is private.
 */
package com.brabevex.corelibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Indeterminate progress: an arc that turns once a second while running.
 */
public class GoogleProgressDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running;

    private GoogleProgressDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 density-independent pixels, scaled by the display density.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF4285F4);
    }

    @Override
    public void draw(Canvas canvas) {
        // Insetting by the stroke width keeps the stroke, which is centered on the oval line,
        // inside the bounds.
        float inset = paint.getStrokeWidth();
        oval.set(getBounds());
        oval.inset(inset, inset);
        // One second maps to one full turn: 250 ms past the second gives 90 degrees.
        float angle = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        canvas.drawArc(oval, angle, 270, false, paint);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Drawable build() {
            return new GoogleProgressDrawable(context);
        }
    }
}
