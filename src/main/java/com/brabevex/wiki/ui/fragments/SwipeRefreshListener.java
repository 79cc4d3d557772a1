/*
 * Turns a swipe-to-refresh on the scoreboard into a page request: a pull from the top calls
 * requestPage(true) and a pull from the bottom calls requestPage(false). Nothing happens while the
 * adapter is null.
 */
package com.brabevex.wiki.ui.fragments;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class SwipeRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final ScoreboardFragment owner;

    SwipeRefreshListener(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (owner.adapter != null) {
            owner.adapter.requestPage(direction == SwipyRefreshLayoutDirection.TOP);
        }
    }
}
