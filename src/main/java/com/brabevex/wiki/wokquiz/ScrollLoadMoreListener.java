/*
 * Connects the load-more scroll listener to the category wheel fragment: a scroll to the end of
 * the list becomes a call to onSwipeRefresh with false.
 */
package com.brabevex.wiki.wokquiz;

import android.support.v7.widget.LinearLayoutManager;

import app.listener.LoadMoreScrollListener;

class ScrollLoadMoreListener extends LoadMoreScrollListener {
   final MQCategoryWheelFragment owner;

   ScrollLoadMoreListener(MQCategoryWheelFragment owner, LinearLayoutManager manager) {
      super(manager);
      this.owner = owner;
   }

   @Override
   public void onLoadMore() {
      this.owner.onSwipeRefresh(false);
   }
}
