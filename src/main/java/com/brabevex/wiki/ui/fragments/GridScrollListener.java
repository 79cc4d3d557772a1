/*
 * Paging listener for the wokers grid: when the base PagingScrollListener asks for more items, it
 * calls loadWokers(false) on the owning fragment and ignores the page, count and view arguments.
 */
package com.brabevex.wiki.ui.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.listener.PagingScrollListener;

class GridScrollListener extends PagingScrollListener {
    final TagWokersFragment owner;

    GridScrollListener(TagWokersFragment owner, GridLayoutManager layoutManager) {
        super(layoutManager);
        this.owner = owner;
    }


    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        owner.loadWokers(false);
    }
}
