/*
 * When a pending row's swipe layout opens fully from the left edge, reads the PendingModel stored
 * on the layout during binding, asks the adapter to accept it, and then closes the layout with
 * animation. Opens from the right edge do nothing here.
 */
package app.wiki.adapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.brabevex.wiki.model.PendingModel;

/**
 * Accepts the pending item once its left side is fully swiped open.
 */
class PendingSwipeListener extends SimpleSwipeListener {

    final PendingAdapter.SimpleViewHolder holder;
    final PendingAdapter adapter;

    PendingSwipeListener(final PendingAdapter.SimpleViewHolder holder, final PendingAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onOpen(final SwipeLayout swipeLayout) {
        final PendingModel pm = (PendingModel) swipeLayout.getTag();
        if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
            adapter.acceptModel(pm);
            swipeLayout.close(true, false);
        }
    }
}
