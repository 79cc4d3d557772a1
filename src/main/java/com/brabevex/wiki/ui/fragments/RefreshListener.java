/*
 * Swipe-refresh handler for the wokers list. A pull from any direction other than the bottom
 * resets the fragment before loading, while a bottom pull calls loadWokers(false) without
 * resetting first.
 */
package com.brabevex.wiki.ui.fragments;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class RefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final TagWokersFragment owner;

    RefreshListener(TagWokersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction != SwipyRefreshLayoutDirection.BOTTOM) {
            owner.reset();
        }
        owner.loadWokers(false);
    }
}
