/*
 * Paging scroll listener for HomeFragment's linear list; whenever PagingScrollListener asks for
 * more items, it calls the owner's onSwipeRefresh with null and ignores the page and count
 * arguments.
 */
package com.brabevex.wiki.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.listener.PagingScrollListener;

class LatestScrollListener extends PagingScrollListener {
    final HomeFragment owner;

    LatestScrollListener(HomeFragment homeFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        owner = homeFragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        owner.onSwipeRefresh(null);
    }
}
