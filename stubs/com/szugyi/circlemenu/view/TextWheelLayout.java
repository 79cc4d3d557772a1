// Stand-in for szugyi circle-menu's TextWheelLayout (com.szugyi.circlemenu.view, not served): a wheel of text items on a circle that turns by drag, snaps to the nearest item, keeps the selected item and reports clicks, rotation and load-more requests. Member names are the ones the app calls (a(TypedArray) = init from the CircleLayout attributes, a(item) = select, a(list) = append a page, c() = empty the wheel).
package com.szugyi.circlemenu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextWheelLayout extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public interface OnCenterClickListener {
        void onCenterClick();
    }

    public interface OnRotationChangedListener {
        /** The wheel came to rest with this item view selected. */
        void a(View view);

        /** A rotation by hand started. */
        void a();

        /** The wheel turns by itself to the snap angle over this duration. */
        void a(float angle, long duration);

        /** The wheel turned by this many degrees. */
        void onRotate(float delta);
    }

    public interface OnLoadMoreListener {
        /** The selection reached the last (true) or first (false) item. */
        void a(boolean isForward);
    }

    private static final long SNAP_DURATION = 250L;

    private final List<b_2> items = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private int selected = -1;
    private float angle;
    private float firstChildPosition = 270f;
    private float radiusRatio = 0.75f;
    private boolean rotating = true;
    private ImageView bgImageView;
    private OnItemClickListener itemClickListener;
    private OnCenterClickListener centerClickListener;
    private OnRotationChangedListener rotationListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private float lastTouchAngle;
    private float downX;
    private float downY;
    private boolean dragging;

    public TextWheelLayout(Context context) {
        this(context, null);
    }

    public TextWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        String[] names = {"firstChildPosition", "isRotating", "wheel_radius_ratio"};
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray ta = context.obtainStyledAttributes(attrs, sorted);
        try {
            int pos = Arrays.binarySearch(sorted, ids[0]);
            if (ids[0] != 0 && ta.hasValue(pos)) {
                firstChildPosition = ta.getInt(pos, 270);
            }
            pos = Arrays.binarySearch(sorted, ids[1]);
            if (ids[1] != 0 && ta.hasValue(pos)) {
                rotating = ta.getBoolean(pos, true);
            }
            pos = Arrays.binarySearch(sorted, ids[2]);
            if (ids[2] != 0 && ta.hasValue(pos)) {
                radiusRatio = ta.getFloat(pos, 0.75f);
            }
            a(ta);
        } finally {
            ta.recycle();
        }
    }

    /** Called once from the constructor with the view's attributes; subclasses set themselves up here. */
    protected void a(TypedArray attrs) {
    }

    public void setBgImageView(ImageView imageView) {
        this.bgImageView = imageView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        this.centerClickListener = listener;
    }

    public void setOnRotationChangedListener(OnRotationChangedListener listener) {
        this.rotationListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public List<b_2> getItems() {
        return new ArrayList<>(items);
    }

    public void setItems(List<? extends b_2> newItems) {
        items.clear();
        selected = -1;
        angle = 0f;
        rebuild();
        a(newItems);
        if (!items.isEmpty()) {
            select(0, false);
        }
    }

    public void appendItems(List<? extends b_2> more) {
        a(more);
    }

    /** Appends a page of items. */
    public void a(List<? extends b_2> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        boolean wasEmpty = items.isEmpty();
        items.addAll(more);
        rebuild();
        if (wasEmpty) {
            select(0, false);
        }
    }

    public void clearItems() {
        items.clear();
        selected = -1;
        angle = 0f;
        rebuild();
    }

    /** Empties the wheel. */
    public void c() {
        clearItems();
    }

    /** Turns the wheel to the item equal to the given one; nothing happens when it is not on the wheel. */
    public void a(b_2 item) {
        int index = items.indexOf(item);
        if (index < 0 && item != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == item.getId()) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            select(index, true);
        }
    }

    public b_2 getSelectedWheelItem() {
        return selected >= 0 && selected < items.size() ? items.get(selected) : null;
    }

    public View getSelectedView() {
        return selected >= 0 && selected < itemViews.size() ? itemViews.get(selected) : null;
    }

    private float step() {
        return items.isEmpty() ? 360f : 360f / Math.max(items.size(), 8);
    }

    private void rebuild() {
        for (TextView v : itemViews) {
            removeView(v);
        }
        itemViews.clear();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(String.valueOf(items.get(i)));
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(v -> {
                select(index, true);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            itemViews.add(tv);
        }
        requestLayout();
    }

    private void select(int index, boolean report) {
        selected = index;
        float target = -index * step();
        if (report && rotationListener != null) {
            rotationListener.a(target, SNAP_DURATION);
        }
        // The angle is set at once although the listener is told of a SNAP_DURATION turn;
        // circle-menu's CircleLayout animates the rotation to the chosen item.
        setAngle(target);
        if (report && rotationListener != null) {
            rotationListener.a(getSelectedView());
        }
        if (loadMoreListener != null && items.size() > 1) {
            if (index == items.size() - 1) {
                loadMoreListener.a(true);
            } else if (index == 0 && report) {
                loadMoreListener.a(false);
            }
        }
    }

    private void setAngle(float value) {
        float delta = value - angle;
        angle = value;
        if (bgImageView != null) {
            bgImageView.setRotation(bgImageView.getRotation() + delta);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        float radius = Math.min(w, h) / 2f * radiusRatio;
        float cx = w / 2f;
        float cy = h / 2f;
        float step = step();
        for (int i = 0; i < itemViews.size(); i++) {
            TextView v = itemViews.get(i);
            double a = Math.toRadians(firstChildPosition + angle + i * step);
            int vw = v.getMeasuredWidth();
            int vh = v.getMeasuredHeight();
            int x = (int) (cx + radius * Math.cos(a) - vw / 2f);
            int y = (int) (cy + radius * Math.sin(a) - vh / 2f);
            v.layout(x, y, x + vw, y + vh);
        }
    }

    private float touchAngle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            lastTouchAngle = touchAngle(ev.getX(), ev.getY());
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && rotating
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            dragging = true;
            if (rotationListener != null) {
                rotationListener.a();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastTouchAngle = touchAngle(ev.getX(), ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!rotating) {
                    return true;
                }
                if (!dragging && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (rotationListener != null) {
                        rotationListener.a();
                    }
                }
                if (dragging) {
                    float now = touchAngle(ev.getX(), ev.getY());
                    float delta = now - lastTouchAngle;
                    if (delta > 180f) {
                        delta -= 360f;
                    } else if (delta < -180f) {
                        delta += 360f;
                    }
                    lastTouchAngle = now;
                    setAngle(angle + delta);
                    if (rotationListener != null) {
                        rotationListener.onRotate(delta);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (!items.isEmpty()) {
                        // Release snaps straight to the nearest item; CircleLayout also keeps
                        // turning after a fling, which this view ignores.
                        int index = Math.round(-angle / step());
                        select(Math.max(0, Math.min(items.size() - 1, index)), true);
                    }
                } else if (centerClickListener != null) {
                    centerClickListener.onCenterClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
