/*
 * Turns swipe refreshes into reloads: a top pull reloads the creator list from scratch, and any
 * other direction appends the next page without resetting.
 */
package com.brabevex.wiki.wokquiz;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class RecentRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

  final RecentActivityFragment activity;

  RecentRefreshListener(final RecentActivityFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(SwipyRefreshLayoutDirection direction) {
    activity.reloadList(direction == SwipyRefreshLayoutDirection.TOP);
  }
}
