// Stand-in for davidea FlipView (eu.davidea:flipview, not served): a two-sided view that shows its first child (front) or second child (back), flips on click and reports each flip.
package eu.davidea.flipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class FlipView extends ViewFlipper implements View.OnClickListener {

    public interface OnFlippingListener {
        void onFlipped(FlipView flipView, boolean checked);
    }

    private OnFlippingListener flippingListener;

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnFlippingListener(OnFlippingListener listener) {
        this.flippingListener = listener;
    }

    /** True when the back side is shown. */
    public boolean isFlipped() {
        return getDisplayedChild() == 1;
    }

    /** Shows the back (true) or the front (false) and reports the flip. */
    public void flip(boolean showBack) {
        if (showBack == isFlipped() || getChildCount() < (showBack ? 2 : 1)) {
            return;
        }
        // The side changes at once with no animation, unlike davidea's FlipView, which plays its
        // flip animation.
        setDisplayedChild(showBack ? 1 : 0);
        if (flippingListener != null) {
            flippingListener.onFlipped(this, showBack);
        }
    }

    /** Shows the back (true) or the front (false) without reporting it. */
    public void flipSilently(boolean showBack) {
        if (getChildCount() >= (showBack ? 2 : 1)) {
            setDisplayedChild(showBack ? 1 : 0);
        }
    }

    public void showNext() {
        flip(!isFlipped());
    }

    @Override
    public void onClick(View v) {
        showNext();
    }
}
