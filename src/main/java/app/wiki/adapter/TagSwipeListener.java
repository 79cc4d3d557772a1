/*
 * Reacts to swipes on tag list rows, reading the WikiTag stored as the swipe layout's tag. When a
 * left swipe starts, getAch decides the styling: 1 gives a green left area with the challenge
 * icon, and any other value gives a blue area with the play icon. A full left open calls
 * showWikiItemAt with 13 or hideWikiItemAt with 14 by the same test, then closes the row. A right
 * open records the layout in adapter.swipeLayout, and onClose clears it when that same layout
 * closes.
 */
package app.wiki.adapter;

import android.view.View;
import android.widget.ImageView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.WikiTag;

/**
 * Styles the left swipe area by the tag's achievement state and starts a quiz or challenge
 * once the left side is fully opened.
 */
class TagSwipeListener extends SimpleSwipeListener {

    final TagListAdapter.NormalViewHolder holder;
    final TagListAdapter adapter;

    TagSwipeListener(final TagListAdapter.NormalViewHolder holder, final TagListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onStartOpen(final SwipeLayout swipeLayout) {
        super.onStartOpen(swipeLayout);
        final WikiTag wikiTag = (WikiTag) swipeLayout.getTag();
        ImageView swipeIcon;
        int resId;
        // A right-edge start only shows wcLayout (achievement 1) or hides it (other values) and
        // returns early, because swipeIcon and resId are assigned only on the left-edge path.
        if (wikiTag.getAch() == 1) {
            if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
                holder.leftSwipe.setBackgroundColor(adapter.activity.getResources()
                        .getColor(R.color.Green));
                swipeIcon = holder.lSwipeIcon;
                resId = R.drawable.challenge_white_icon;
            } else {
                holder.wcLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
                holder.leftSwipe.setBackgroundColor(adapter.activity.getResources()
                        .getColor(R.color.Blue));
                swipeIcon = holder.lSwipeIcon;
                resId = R.drawable.play_white_btn;
            } else {
                holder.wcLayout.setVisibility(View.GONE);
                return;
            }
        }
        swipeIcon.setImageResource(resId);
    }

    @Override
    public void onOpen(final SwipeLayout swipeLayout) {
        final WikiTag wikiTag = (WikiTag) swipeLayout.getTag();
        if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
            if (wikiTag.getAch() == 1) {
                adapter.callback.showWikiItemAt(wikiTag, 13);
            } else {
                adapter.callback.hideWikiItemAt(wikiTag, 14);
            }
            swipeLayout.close(true, false);
        } else {
            // Only the most recent right-opened layout is remembered.
            adapter.swipeLayout = swipeLayout;
        }
    }

    @Override
    public void onClose(final SwipeLayout swipeLayout) {
        super.onClose(swipeLayout);
        // Clears the reference only when the closing layout is the remembered one, so closing some
        // other row keeps it.
        if (adapter.swipeLayout != null && adapter.swipeLayout.equals(swipeLayout)) {
            adapter.swipeLayout = null;
        }
    }
}
