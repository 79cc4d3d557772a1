// Stand-in for cachapa ExpandableLayout (net.cachapa:expandablelayout, not served): a layout that shows (expanded) or hides (collapsed) its children, animating its height, and reports the expansion fraction and state to its listener.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * There is no onSaveInstanceState here, so the expansion is lost when the view is recreated,
 * whereas the library saves and restores it.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    public static final class State {
        public static final int COLLAPSED = 0;
        public static final int COLLAPSING = 1;
        public static final int EXPANDING = 2;
        public static final int EXPANDED = 3;

        private State() {
        }
    }

    /**
     * Fixed at 300 ms; the library reads el_duration (default 300) and also offers el_parallax and
     * horizontal orientation, which this layout lacks.
     */
    private static final long DURATION = 300L;

    private float expansion;
    private int state = State.COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            expansion = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "el_expanded", false) ? 1f : 0f;
            state = expansion == 1f ? State.EXPANDED : State.COLLAPSED;
        }
        setVisibility(expansion == 0f ? GONE : VISIBLE);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public int getState() {
        return state;
    }

    public float getExpansion() {
        return expansion;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isExpanded()) {
            collapse(animate);
        } else {
            expand(animate);
        }
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded() && (expansion == (expand ? 1f : 0f))) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            setExpansion(target);
            return;
        }
        // Uses ValueAnimator's default interpolator, where the library uses a
        // FastOutSlowInInterpolator unless another is set.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
        state = expand ? State.EXPANDING : State.COLLAPSING;
        animator.start();
    }

    /** Sets the expansion fraction (0 collapsed .. 1 expanded) and reports it. */
    public void setExpansion(float value) {
        float old = expansion;
        expansion = value;
        if (value == 0f) {
            state = State.COLLAPSED;
        } else if (value == 1f) {
            state = State.EXPANDED;
        } else {
            state = value > old ? State.EXPANDING : State.COLLAPSING;
        }
        setVisibility(value == 0f ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(value, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expansion < 1f) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
        }
    }
}
