/*
 * Swipe listener for a tag row: onStartOpen styles the row as a swipe begins, and onOpen acts once
 * the row is fully open. Both read the WikiTag stored as the SwipeLayout's view tag and branch on
 * getAch() and the drag edge. The view tag must therefore be set before the row can be swiped.
 */
package app.wiki.adapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;
import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.NamedItem;

/**
 * Styles and acts on swipes of tag rows. Each row's SwipeLayout carries its WikiTag as its tag.
 */
class WikiTagSwipeListener extends SimpleSwipeListener {
    final WikiTagAdapter.ViewHolder holder;
    final WikiTagAdapter adapter;

    WikiTagSwipeListener(WikiTagAdapter.ViewHolder viewHolder, WikiTagAdapter wikiTagAdapter) {
        this.holder = viewHolder;
        this.adapter = wikiTagAdapter;
    }

    @Override
    public void onStartOpen(SwipeLayout swipeLayout) {
        super.onStartOpen(swipeLayout);
        // ach == 1 marks a challenge tag, so the left edge turns green with the challenge icon and
        // wcLayout is shown. Other tags get blue with the play icon and wcLayout hidden.
        if (((WikiTag) swipeLayout.getTag()).getAch() == 1) {
            // A non-left edge skips the color and icon and only changes wcLayout's visibility.
            if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
                this.holder.leftSwipe.setBackgroundColor(this.holder.owner.context.getResources().getColor(R.color.Green));
                this.holder.swipeIcon.setImageResource(R.drawable.challenge_white_icon);
                return;
            }
            // 0 is View.VISIBLE.
            this.holder.wcLayout.setVisibility(0);
            return;
        }
        if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
            this.holder.leftSwipe.setBackgroundColor(this.holder.owner.context.getResources().getColor(R.color.Blue));
            this.holder.swipeIcon.setImageResource(R.drawable.play_white_btn);
            return;
        }
        // 8 is View.GONE, so wcLayout takes no space for other tags.
        this.holder.wcLayout.setVisibility(8);
    }

    @Override
    public void onOpen(SwipeLayout swipeLayout) {
        // A non-left edge does nothing here and leaves the row open.
        WikiTag wikiTag = (WikiTag) swipeLayout.getTag();
        // Only a left swipe triggers an action: challenge for ach == 1, play otherwise.
        if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
            if (wikiTag.getAch() == 1) {
                this.holder.owner.listener.hideWikiItem((NamedItem) wikiTag);
            } else {
                this.holder.owner.listener.showWikiItem((NamedItem) wikiTag);
            }
            // Closing after the action returns a left-swiped row to rest, ready for the next
            // swipe.
            swipeLayout.close(true, false);
        }
    }
}
