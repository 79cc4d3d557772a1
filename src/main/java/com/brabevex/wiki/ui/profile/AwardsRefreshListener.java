/*
 * Routes swipe gestures on the awards list: a pull at the top enables both edges again and calls
 * reload on the adapter, while a pull at the bottom asks the adapter to load more awards.
 */
package com.brabevex.wiki.ui.profile;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class AwardsRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final AwardsFragment fragment;

    AwardsRefreshListener(AwardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            fragment.refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            fragment.adapter.reload();
            return;
        }
        fragment.adapter.loadAwards();
    }
}
