/*
 * Bridges the paging scroll listener to the tag search fragment: whenever the base listener
 * decides more items are needed, the owner's refresh request runs.
 */
package com.brabevex.wiki.ui.question;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.listener.PagingScrollListener;

class LoadMoreScrollListener extends PagingScrollListener {
    final TagSearchFragment owner;

    LoadMoreScrollListener(TagSearchFragment owner, LinearLayoutManager layoutManager) {
        super(layoutManager);

        this.owner = owner;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        owner.onRefreshRequested();
    }
}
