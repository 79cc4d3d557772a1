/*
 * Draws a half circle gauge: a full track arc and a progress arc over it, both drawn from the same
 * bounds. setProgress clamps the value and redraws; onDraw sizes the circle from the padded view
 * size each time.
 */
package com.brabevex.wiki.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle gauge: a grey track and a coloured arc filled to the progress (a fraction, 0 to
 * 1; values outside are clamped).
 */
public class GaugeView extends View {
    private static final float START_ANGLE = 180f;
    private static final float SWEEP = 180f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public GaugeView(Context context) {
        this(context, null);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp turned into pixels, so the stroke looks the same on every screen density.
        float stroke = 8f * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Only the progress arc has round caps; the track keeps plain ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2196F3);
    }

    public void setProgress(float progress) {
        // E.g. 1.4 is drawn as a full arc and -0.2 as none.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc is drawn on the centre of the stroke, so the bounds move in by half the stroke
        // to keep the whole stroke inside the view.
        float inset = trackPaint.getStrokeWidth() / 2f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // the half circle sits on the bottom edge and is as wide as the view allows
        float diameter = Math.min(width, height * 2f) - 2f * inset;
        // E.g. a 200 by 80 px content area with a 16 px stroke: min(200, 160) - 16 = 144, and left
        // is the left padding plus (200 - 144) / 2 = 28.
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + inset;
        bounds.set(left, top, left + diameter, top + diameter);
        // Angle 180 is the left end; the 180 degree sweep goes clockwise over the top to the right
        // end.
        canvas.drawArc(bounds, START_ANGLE, SWEEP, false, trackPaint);
        // The same arc shortened by the progress, so 0.5 gives 90 degrees and stops at the top.
        canvas.drawArc(bounds, START_ANGLE, SWEEP * progress, false, progressPaint);
    }
}
