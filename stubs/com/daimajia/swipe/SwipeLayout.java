// Stand-in for AndroidSwipeLayout (com.daimajia.swipe, not served): a row whose last child (the surface) slides sideways to uncover the view added for that edge, and reports start-open / open / close to its listeners.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Top, Right, Bottom }

    public enum ShowMode { LayDown, PullOut }

    public enum Status { Middle, Open, Close }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge currentEdge = DragEdge.Right;
    private Status status = Status.Close;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean startReported;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDrag(DragEdge edge, View child) {
        if (child == null) {
            return;
        }
        dragViews.put(edge, child);
        if (child.getParent() == null) {
            addView(child, 0);
        }
        if (child.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (edge == DragEdge.Left) {
                lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            } else if (edge == DragEdge.Right) {
                lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            }
            child.setLayoutParams(lp);
        }
        child.setVisibility(View.INVISIBLE);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public DragEdge getDragEdge() {
        return currentEdge;
    }

    public Status getOpenStatus() {
        return status;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int revealWidth(DragEdge edge) {
        View v = dragViews.get(edge);
        if (v == null) {
            return 0;
        }
        int w = v.getWidth() > 0 ? v.getWidth() : v.getMeasuredWidth();
        return w > 0 ? w : getWidth();
    }

    private void showEdge(DragEdge edge) {
        for (Map.Entry<DragEdge, View> e : dragViews.entrySet()) {
            e.getValue().setVisibility(e.getKey() == edge ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void moveSurface(float x) {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(x);
        }
        if (showMode == ShowMode.PullOut) {
            View v = dragViews.get(currentEdge);
            if (v != null) {
                int w = revealWidth(currentEdge);
                v.setTranslationX(currentEdge == DragEdge.Left ? x - w : x + w);
            }
        }
    }

    /** Opens the surface towards the given edge and reports it. */
    public void open(DragEdge edge) {
        // The surface jumps straight to its open offset and onOpen follows at once, where the
        // library animates the slide and reports open once it settles.
        if (!dragViews.containsKey(edge)) {
            return;
        }
        currentEdge = edge;
        showEdge(edge);
        if (status == Status.Close) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onStartOpen(this);
            }
        }
        int w = revealWidth(edge);
        moveSurface(edge == DragEdge.Left ? w : -w);
        status = Status.Open;
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onOpen(this);
        }
    }

    public void open() {
        open(currentEdge);
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    public void close(boolean smooth, boolean notify) {
        // smooth is ignored: the surface always snaps back at once, where the library animates the
        // close when smooth is true.
        boolean wasClosed = status == Status.Close;
        if (notify && !wasClosed) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onStartClose(this);
            }
        }
        moveSurface(0f);
        showEdge(null);
        status = Status.Close;
        startReported = false;
        if (notify && !wasClosed) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) <= touchSlop) {
                    return true;
                }
                dragging = true;
                float base = 0f;
                if (status == Status.Open) {
                    int w = revealWidth(currentEdge);
                    base = currentEdge == DragEdge.Left ? w : -w;
                }
                float x = base + dx;
                // Only Left or Right is ever picked, so a view added for Top or Bottom is never
                // revealed by dragging, unlike the library, which also swipes vertically.
                DragEdge edge = x > 0 ? DragEdge.Left : DragEdge.Right;
                if (!dragViews.containsKey(edge)) {
                    x = 0f;
                } else {
                    int w = revealWidth(edge);
                    x = Math.max(-w, Math.min(w, x));
                    if (status == Status.Close && !startReported && x != 0f) {
                        currentEdge = edge;
                        showEdge(edge);
                        startReported = true;
                        for (SwipeListener l : new ArrayList<>(listeners)) {
                            l.onStartOpen(this);
                        }
                    }
                    currentEdge = edge;
                    showEdge(edge);
                }
                moveSurface(x);
                status = x == 0f ? Status.Close : Status.Middle;
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onUpdate(this, (int) x, 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    return true;
                }
                dragging = false;
                View surface = getSurfaceView();
                float x = surface == null ? 0f : surface.getTranslationX();
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    // Both velocities are always 0 here, where the library passes the measured
                    // release velocity.
                    l.onHandRelease(this, 0f, 0f);
                }
                int w = revealWidth(currentEdge);
                if (x != 0f && Math.abs(x) >= w / 2f) {
                    open(currentEdge);
                } else {
                    status = Status.Middle;
                    close(true, true);
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
