/*
 * Turns a swipe opened from a quiz row's left edge into navigation. The row snaps shut, and the
 * adapter's listener is asked to show the adapter's wiki tag, or its manual quiz when no tag is
 * set.
 */
package app.wiki.adapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import app.callback.NamedItem;
import app.wiki.ui.controller.WikiTagView;

class SwipeOpenListener extends SimpleSwipeListener {
    final QuizAdapter.ViewHolder holder;
    final QuizAdapter adapter;

    SwipeOpenListener(QuizAdapter.ViewHolder holder, QuizAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onOpen(SwipeLayout swipeLayout) {
        // Swipes opened from any other edge are left open, with nothing shown.
        if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
            swipeLayout.close(true, false);
            WikiTagView tagView;
            NamedItem item;
            if (holder.adapter.wikiTag != null) {
                tagView = holder.adapter.listener;
                item = holder.adapter.wikiTag;
            } else if (holder.adapter.manualQuiz == null) {
                return;
            } else {
                tagView = holder.adapter.listener;
                item = holder.adapter.manualQuiz;
            }
            tagView.showWikiItem(item);
        }
    }
}
