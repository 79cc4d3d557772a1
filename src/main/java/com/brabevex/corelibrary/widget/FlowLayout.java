/*
 * Lays out children left to right and wraps to a new row when a child would pass the right edge.
 * onMeasure measures every visible child, works out the row height and this view's height, and
 * stores the row height in a field. onLayout then places children using that stored value, so it
 * relies on a measure pass having run first. Each child's spacing comes from its
 * FlowLayout.LayoutParams.
 */
package com.brabevex.corelibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    /**
     * Tallest child height plus vertical spacing, taken over all visible children in the last
     * onMeasure call and reused in onLayout as the step between rows.
     */
    private int lineHeight;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(1, 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children take up no space and don't affect wrapping.
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Same wrap test as onMeasure, so rows break where they were measured.
            if (x + childWidth > width) {    // wrap
                x = getPaddingLeft();
                y += lineHeight;
            }

            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + lp.horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int count = getChildCount();
        int x = getPaddingLeft();
        int y = getPaddingTop();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childHeightMeasureSpec;
        // Children may be as tall as the available height when this view is AT_MOST, and are
        // unbounded in the other modes.
        if (heightMode == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        int lineHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);
            int childWidth = child.getMeasuredWidth();

            // The running maximum includes the current child before the wrap test, so every row
            // break uses the tallest height seen so far.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.verticalSpacing);

            // Example with no padding, width 100, children 40 wide and spacing 1: x goes 0 to 41
            // to 82, then 82 + 40 = 122 > 100 wraps, so the third child starts a new row at x = 0.
            if (x + childWidth > widthSize) {
                x = getPaddingLeft();
                y += lineHeight;
            }

            x += childWidth + lp.horizontalSpacing;
        }

        this.lineHeight = lineHeight;

        // UNSPECIFIED uses the content height, AT_MOST uses the smaller of content and limit, and
        // EXACTLY keeps the given size less vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize = y + lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (y + lineHeight < heightSize) {
                heightSize = y + lineHeight;
            }
        }

        // The reported width is the given size less horizontal padding.
        setMeasuredDimension(widthSize, heightSize);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        public final int horizontalSpacing;
        public final int verticalSpacing;

        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            // Width and height are zero because onMeasure measures children with its own specs and
            // never reads them.
            super(0, 0);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }
}
