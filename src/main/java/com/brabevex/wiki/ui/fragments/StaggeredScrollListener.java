/*
 * Paging scroll listener for HomeFragment's staggered grid; like LatestScrollListener, each
 * request for more items calls the owner's onSwipeRefresh with null and ignores the page and
 * count.
 */
package com.brabevex.wiki.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import app.listener.PagingScrollListener;

class StaggeredScrollListener extends PagingScrollListener {
    final HomeFragment owner;

    StaggeredScrollListener(HomeFragment homeFragment, StaggeredGridLayoutManager staggeredGridLayoutManager) {
        super(staggeredGridLayoutManager);
        owner = homeFragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        owner.onSwipeRefresh(null);
    }
}
