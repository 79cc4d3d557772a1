// Stand-in for ShawnLin NumberPicker (com.shawnlin:number-picker, not served): holds min/max/value and the displayed labels, shows the current label, steps on tap/fling and reports value changes and scroll states.
package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NumberPicker extends FrameLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChange(NumberPicker view, int scrollState);
    }

    public interface Formatter {
        String format(int value);
    }

    private int minValue;
    private int maxValue;
    private int value;
    private String[] displayedValues;
    private boolean wrapSelectorWheel = true;
    /**
     * Only stored; the library draws this many items of the wheel, while this view shows just the
     * current one.
     */
    private int wheelItemCount = 3;
    private Formatter formatter;
    private OnValueChangeListener valueChangeListener;
    private OnScrollListener scrollListener;
    private final TextView label;
    private final GestureDetector gestures;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                step(e.getY() < getHeight() / 2f ? -1 : 1);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                reportScroll(OnScrollListener.SCROLL_STATE_FLING);
                // A fling moves one item here; in the library the distance follows the fling
                // speed.
                step(velocityY > 0 ? -1 : 1);
                return true;
            }
        });
        updateLabel();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        if (value < minValue) {
            value = minValue;
        }
        updateLabel();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        updateLabel();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        updateLabel();
    }

    public int getValue() {
        return value;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        updateLabel();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        this.wrapSelectorWheel = wrap;
    }

    public boolean getWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    public void setWheelItemCount(int count) {
        this.wheelItemCount = count;
    }

    public int getWheelItemCount() {
        return wheelItemCount;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        updateLabel();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /** The text shown for the current value. */
    public String getDisplayedText() {
        return label.getText().toString();
    }

    /** Moves the selection by the given number of items, as scrolling the wheel does, and reports the change. */
    public void scrollBy(int items) {
        reportScroll(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        step(items);
    }

    private void step(int delta) {
        int range = maxValue - minValue + 1;
        int next = value + delta;
        if (next > maxValue || next < minValue) {
            // Wraps for any range; the library wraps only when there are more values than wheel
            // items shown.
            if (!wrapSelectorWheel || range <= 0) {
                next = Math.max(minValue, Math.min(maxValue, next));
            } else {
                next = minValue + Math.floorMod(next - minValue, range);
            }
        }
        int old = value;
        value = next;
        updateLabel();
        if (old != next && valueChangeListener != null) {
            valueChangeListener.onValueChange(this, old, next);
        }
        // Idle follows each step at once; the library reports it only when the wheel stops
        // scrolling.
        reportScroll(OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void reportScroll(int state) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChange(this, state);
        }
    }

    private void updateLabel() {
        String text;
        if (displayedValues != null && value - minValue >= 0 && value - minValue < displayedValues.length) {
            text = displayedValues[value - minValue];
        } else if (formatter != null) {
            text = formatter.format(value);
        } else {
            text = String.valueOf(value);
        }
        label.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
