/*
 * A FrameLayout whose rounded light-gray background is the track and whose single rounded blue
 * child view is the fill. The fill width comes from the stored progress and the bar's inner width.
 * It is recomputed when setProgress is called and, through a posted task, after each size change,
 * since getWidth() is 0 before the first layout.
 */
package app.widget.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A horizontal bar with rounded ends: a track, and progressView stretched from the left to
 * progress percent of the width (0 to 100; larger values fill the bar).
 */
public class BaseRoundProgressBar extends FrameLayout {
    /**
     * Full scale. Progress is capped at this value only when computing the width, never when
     * stored.
     */
    private static final int MAX = 100;

    protected final View progressView;
    private int progress;

    public BaseRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels, e.g. 16 px at density 2, so the corners look the same on every
        // screen.
        float radius = 8f * getResources().getDisplayMetrics().density;
        setBackground(rounded(Color.LTGRAY, radius));
        progressView = new View(context);
        progressView.setBackground(rounded(0xFF2196F3, radius));
        // The fill starts with zero width and full height, and only its width changes afterwards.
        addView(progressView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Negative values are stored as 0, while values above MAX are stored as given and
        // getProgress returns them unchanged.
        this.progress = Math.max(0, progress);
        updateProgressWidth(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the bar size is known only after layout; re-apply the progress then
        post(() -> updateProgressWidth(w));
    }

    private void updateProgressWidth(int barWidth) {
        int content = barWidth - getPaddingLeft() - getPaddingRight();
        // Multiplying before dividing keeps integer precision. An inner width of 300 and progress
        // 45 give 300*45/100 = 135 px, and progress 150 is capped at 100, giving the full 300 px.
        progressView.getLayoutParams().width = Math.max(0, content * Math.min(progress, MAX) / MAX);
        progressView.requestLayout();
    }
}
