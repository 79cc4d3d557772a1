// Stand-in for SwipyRefreshLayout (com.orangegangsters:swipy, not served): a layout that reports pulls from the top or bottom of its child to its listener and shows a progress indicator while refreshing.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private boolean refreshing;
    private final ProgressBar indicator;
    private final int touchSlop;
    private float downY;
    private boolean pulling;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A plain indeterminate ProgressBar, not the library's circle that slides in with the
        // pull.
        indicator = new ProgressBar(context);
        indicator.setIndeterminate(true);
        indicator.setVisibility(View.GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (!refreshing) {
            indicator.setVisibility(View.GONE);
        } else {
            showIndicator(direction == SwipyRefreshLayoutDirection.BOTTOM);
        }
    }

    private void showIndicator(boolean atBottom) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = (atBottom ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(lp);
        indicator.setVisibility(View.VISIBLE);
        indicator.bringToFront();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != indicator) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean accepts(SwipyRefreshLayoutDirection pull) {
        return direction == SwipyRefreshLayoutDirection.BOTH || direction == pull;
    }

    /** Starts a refresh as a pull from the given side would: shows the indicator and calls the listener. */
    public void pull(SwipyRefreshLayoutDirection from) {
        if (!isEnabled() || refreshing || !accepts(from)) {
            return;
        }
        refreshing = true;
        showIndicator(from == SwipyRefreshLayoutDirection.BOTTOM);
        if (listener != null) {
            listener.onRefresh(from);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View child = content();
                // Nothing is drawn while dragging and the indicator appears only on release; the
                // library moves its circle with the finger.
                if (dy > touchSlop && accepts(SwipyRefreshLayoutDirection.TOP)
                        && (child == null || !child.canScrollVertically(-1))) {
                    pulling = true;
                } else if (dy < -touchSlop && accepts(SwipyRefreshLayoutDirection.BOTTOM)
                        && (child == null || !child.canScrollVertically(1))) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            pulling = false;
            float dy = ev.getY() - downY;
            // Any release past the touch slop refreshes; the library requires the pull to pass a
            // longer trigger distance first.
            if (dy > touchSlop) {
                pull(SwipyRefreshLayoutDirection.TOP);
            } else if (dy < -touchSlop) {
                pull(SwipyRefreshLayoutDirection.BOTTOM);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        return true;
    }
}
