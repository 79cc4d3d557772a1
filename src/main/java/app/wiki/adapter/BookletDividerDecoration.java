package app.wiki.adapter;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabevex.wiki.R;

/**
 * Paints the gap left by a removed item while the remaining items animate into place.
 */
class BookletDividerDecoration extends RecyclerView.ItemDecoration {
    Drawable divider;
    final BookletAdapter adapter;
    /**
     * Set once initDivider has built the colour drawable on the first draw.
     */
    boolean ready;

    BookletDividerDecoration(BookletAdapter adapter_) {
        adapter = adapter_;
    }

    private void initDivider() {
        divider = new ColorDrawable(adapter.presenter.getBaseActivity().getResources().getColor(R.color.Blue));
        ready = true;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        if (!ready) {
            initDivider();
        }
        // getItemAnimator() must be non-null here, otherwise this throws.
        if (recyclerView.getItemAnimator().isRunning()) {
            View lastViewComingDown = null;
            View firstViewComingUp = null;
            int left, right, bottom, top;

            // go through the children, find the views being laid out up/down
            final int childCount = recyclerView.getLayoutManager().getChildCount();
            // For upward-moving children the last one wins. For downward-moving children only the
            // first one is kept.
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getLayoutManager().getChildAt(i);
                if (child.getTranslationY() < 0) {
                    // view coming up
                    firstViewComingUp = child;
                } else if (child.getTranslationY() > 0) {
                    // view coming down, skip if already assigned (only first view)
                    if (lastViewComingDown == null) {
                        lastViewComingDown = child;
                    }
                }
            }

            // setup bound
            left = 0;
            right = recyclerView.getWidth();
            if (lastViewComingDown != null && firstViewComingUp != null) {
                // views are moving both up and down
                top = firstViewComingUp.getBottom() + (int) firstViewComingUp.getTranslationY();
                bottom = lastViewComingDown.getTop() + (int) lastViewComingDown.getTranslationY();
            } else if (firstViewComingUp != null) {
                // views under delete are all moving up
                top = firstViewComingUp.getBottom() + (int) firstViewComingUp.getTranslationY();
                bottom = firstViewComingUp.getBottom();
            } else if (lastViewComingDown != null) {
                // views under delete are all moving down
                top = lastViewComingDown.getTop();
                bottom = lastViewComingDown.getTop() + (int) lastViewComingDown.getTranslationY();
            } else {
                // With no moving children the bounds have zero height, so nothing visible is
                // painted.
                top = bottom = 0;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // The super call runs after the divider is painted, whether or not an animation is
        // running.
        super.onDraw(c, recyclerView, state);
    }
}
