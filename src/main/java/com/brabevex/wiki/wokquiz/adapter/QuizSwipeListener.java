/*
 * Reacts to swipes on one manual quiz row, reading the ManualQuiz from the SwipeLayout's tag, and
 * keeps adapter.swipeLayout pointing at the row whose non-left side is open. When a swipe starts,
 * the row is styled for the quiz's challenge status and any other open row is closed. A finished
 * left swipe opens the quiz and snaps the row shut. A swipe on another edge is recorded as the
 * open row until onClose clears it.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import app.callback.NamedItem;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ManualQuiz;

/**
 * Listener used for the swipe action on a manual quiz item. It shows or hides the results layout
 * depending on the challenge status of the quiz and styles the left swipe as challenge or play.
 */

class QuizSwipeListener extends SimpleSwipeListener {

    final QuizListAdapter.ViewHolder holder;
    final QuizListAdapter adapter;

    QuizSwipeListener(QuizListAdapter.ViewHolder holder, QuizListAdapter adapter) {
        super();
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        super.onStartOpen(layout);
        ManualQuiz mq = (ManualQuiz) layout.getTag();
        // Status 1 shows the results panel for a non-left swipe and a green challenge icon for a
        // left swipe; any other status hides the results and uses blue with the play icon.
        if (mq.getChallengeStatus() == 1) {
            if( layout.getDragEdge() != SwipeLayout.DragEdge.Left )
            holder.resultsLayout.setVisibility(View.VISIBLE);
            else{
                holder.leftSwipe.setBackgroundColor(adapter.activity.getResources().getColor(R.color.Green));
                holder.leftSwipeIcon.setImageResource(R.drawable.challenge_white_icon);
            }
        } else {
            if( layout.getDragEdge() != SwipeLayout.DragEdge.Left )
                holder.resultsLayout.setVisibility(View.GONE);
            else{
                holder.leftSwipe.setBackgroundColor(adapter.activity.getResources().getColor(R.color.Blue));
                holder.leftSwipeIcon.setImageResource(R.drawable.play_white_btn);
            }
        }

        // Keeps at most one row open: any other row still recorded as open is closed as soon as
        // this one starts opening.
        if (adapter.swipeLayout != null && !adapter.swipeLayout.equals(layout)) {
            adapter.swipeLayout.close();
        }
    }


    @Override
    public void onOpen(SwipeLayout layout) {
        ManualQuiz result = (ManualQuiz) layout.getTag();
        // The left edge acts as a trigger: status 1 opens the quiz through showWikiItemWithTag and
        // any other status through showWikiItem. The row then closes and is never recorded as
        // open.
        if (layout.getDragEdge() == SwipeLayout.DragEdge.Left) {
            if (result.getChallengeStatus() == 1) {
                adapter.listener.showWikiItemWithTag(result, null);
            } else {
                adapter.listener.showWikiItem((NamedItem) result);
            }
            layout.close(true, false);
        } else {
            adapter.swipeLayout = layout;
        }
    }

    @Override
    public void onClose(SwipeLayout layout) {
        super.onClose(layout);
        // Clears the record only when it is this row, so closing a different row leaves the open
        // one tracked.
        if(adapter.swipeLayout != null && adapter.swipeLayout.equals(layout)) {
            adapter.swipeLayout = null;
        }
    }
}
