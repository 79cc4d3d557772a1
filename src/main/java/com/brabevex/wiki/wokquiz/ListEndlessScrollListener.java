/*
 * Forwards each load-more event from the base scroll listener to reloadList(false), so the
 * fragment appends the next page of creators without resetting the adapter.
 */
package com.brabevex.wiki.wokquiz;

import android.support.v7.widget.LinearLayoutManager;

import app.listener.LoadMoreScrollListener;

class ListEndlessScrollListener extends LoadMoreScrollListener {

  final RecentActivityFragment fragment;

  ListEndlessScrollListener(final RecentActivityFragment fragment, LinearLayoutManager llm) {
    super(llm);
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore() {
    fragment.reloadList(false);
  }

}
