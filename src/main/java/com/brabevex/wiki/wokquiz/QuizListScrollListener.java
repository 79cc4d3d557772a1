/*
 * Bridges the load-more scroll listener to a quiz list fragment, so that reaching the end of the
 * list asks for the next page.
 */
package com.brabevex.wiki.wokquiz;

import android.support.v7.widget.LinearLayoutManager;

import app.listener.LoadMoreScrollListener;

class QuizListScrollListener extends LoadMoreScrollListener {
   final BaseRecyclerQuizFragment owner;

   QuizListScrollListener(BaseRecyclerQuizFragment owner, LinearLayoutManager manager) {
      super(manager);
      this.owner = owner;
   }

   @Override
   public void onLoadMore() {
      // false keeps the adapter's filters, unlike a top pull.
      this.owner.requestPage(false);
   }
}
